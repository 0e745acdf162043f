package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Runs one purchase in PurchaseResultHandlerActivity: launches the store's purchase UI and
 * handles its answer.
 */
interface PurchaseResultHandler {

	/**
	 * Launches the store's purchase UI from the activity with the prepared params.
	 */
	void launch(Activity activity, Parcelable params);

	/**
	 * The request code under which the store's answer comes back.
	 */
	int getRequestCode();

	/**
	 * Handles the store's answer; it may block, so it runs off the main thread.
	 */
	void handleResult(int resultCode, Intent data);
}
