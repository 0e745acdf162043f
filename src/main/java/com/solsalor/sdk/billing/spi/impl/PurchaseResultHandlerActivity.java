/*
 * Finds the purchase to run through the static PurchaseStateHolder.activeHandler and, on first
 * creation, launches it with the Intent's PURCHASE_FLOW_PARAMS extra. It then forwards results
 * that carry the handler's request code to an IntentResultRunnable on a new Thread.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.util.LogTag;

/**
 * The invisible activity that a purchase flow's Intent starts: it launches the store's purchase
 * UI and hands the store's answer to the purchase's handler on a worker thread. Ending the
 * purchase finishes it.
 */
public class PurchaseResultHandlerActivity extends Activity {

	private static final String TAG = LogTag.SPI.getTag(PurchaseResultHandlerActivity.class);

	private PurchaseResultHandler handler;

	/**
	 * Without a purchase underway (the process was restarted) there is nothing to do. After a
	 * recreation the store UI is already up, so it is not launched again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per instance; the field then serves onActivityResult, which skips every result
		// while it is null.
		handler = PurchaseStateHolder.activeHandler;
		if (handler == null) {
			Log.w(TAG, "No purchase underway");
			finish();
			return;
		}
		if (savedInstanceState == null) {
			Parcelable params = getIntent().getParcelableExtra("PURCHASE_FLOW_PARAMS");
			handler.launch(this, params);
		}
	}

	/**
	 * Answers to other request codes are not the store's and are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (handler != null && requestCode == handler.getRequestCode()) {
			// A fresh thread per result, so onActivityResult returns at once and does not wait for
			// handleResult.
			new Thread(new IntentResultRunnable(handler, resultCode, data)).start();
		}
	}
}
