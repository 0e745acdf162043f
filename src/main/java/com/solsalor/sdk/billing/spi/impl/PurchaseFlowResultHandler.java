/*
 * Connects one purchase flow to the purchase context that the billing context's context manager
 * holds. launch() records the activity in the current context and starts the flow, and
 * handleResult() turns the store's result code and Intent into one call on that context's
 * callback. Both look the context up afresh on each call, and endPurchase() follows every answer
 * and every failed launch.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.util.LogTag;

import org.json.JSONException;

/**
 * The PurchaseResultHandler of a purchase flow. The store's answer goes to the purchase's callback:
 * OK is parsed and validated into a purchase, CANCELED is a cancel, anything else an error. The
 * purchase ends after the answer, whatever it was.
 */
class PurchaseFlowResultHandler implements PurchaseResultHandler {

	private static final String TAG = LogTag.SPI.getTag(PurchaseFlowResultHandler.class);

	private final AbstractPurchaseFlow flow;
	private final IBillingContext billingContext;

	PurchaseFlowResultHandler(AbstractPurchaseFlow flow, IBillingContext billingContext) {
		this.flow = flow;
		this.billingContext = billingContext;
	}

	/**
	 * The activity becomes the purchase's, so that ending the purchase closes it. A launch that
	 * fails ends the purchase with an error.
	 */
	@Override
	public void launch(Activity activity, Parcelable params) {
		PurchaseContext context = billingContext.getPurchaseFlowContextManager().getContext();
		// Set before the launch so that the endPurchase() in the catch below also covers this
		// activity.
		context.setActivity(activity);
		try {
			flow.launchPurchaseFlow(activity, params);
		} catch (RuntimeException e) {
			Log.e(TAG, "Could not launch the store's purchase flow", e);
			// Only unchecked exceptions are caught here, and the callback hears of the failure
			// before the purchase ends.
			context.getCallback().onError(BillingError.error("Could not launch the purchase flow"));
			billingContext.getPurchaseFlowContextManager().endPurchase();
		}
	}

	@Override
	public int getRequestCode() {
		return flow.getRequestCode();
	}

	@Override
	public void handleResult(int resultCode, Intent data) {
		// Read before the try so that every branch and both catches report to the same callback;
		// the finally ends the purchase even if the callback throws.
		PurchaseFlowCallback callback = billingContext.getPurchaseFlowContextManager().getContext().getCallback();
		try {
			if (resultCode == Activity.RESULT_OK) {
				Purchase purchase = flow.parsePurchase(data);
				// Only PENDING goes to onPending; every other state the parser returns counts as
				// success.
				if (purchase.getState() == Purchase.State.PENDING) {
					callback.onPending(purchase);
				} else {
					callback.onSuccess(purchase);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onUserCanceled();
			} else {
				// Any code besides RESULT_OK (-1) and RESULT_CANCELED (0), for example 1, becomes
				// an error whose message quotes the code.
				callback.onError(BillingError.error("The store answered with result code " + resultCode));
			}
		} catch (BillingServiceProviderException e) {
			Log.d(TAG, "Purchase failed", e);
			// The provider's own BillingError is passed on unchanged.
			callback.onError(e.getBillingError());
		} catch (JSONException e) {
			Log.d(TAG, "Purchase result could not be read", e);
			callback.onError(BillingError.error("The store's answer could not be read"));
		} finally {
			billingContext.getPurchaseFlowContextManager().endPurchase();
		}
	}
}
