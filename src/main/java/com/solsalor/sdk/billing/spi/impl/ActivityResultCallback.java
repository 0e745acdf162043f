/*
 * Turns purchase outcomes into an activity result: success, cancel and error each call setResult
 * on the stored activity with a code and intent supplied by the subclass. setActivity must be
 * called before any outcome arrives, or a NullPointerException follows. The purchase and error
 * objects are not passed to the subclass.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.spi.billing.Purchase;

public abstract class ActivityResultCallback implements PurchaseFlowCallback, ActivityAware {
	private Activity activity;


	@Override
	public void onError(BillingError error){
		this.activity.setResult(errorResultCode(), errorResultIntent());
	}

    @Override
    public void setActivity(Activity activity){
    	this.activity = activity;
    }

	@Override
	public void onSuccess(Purchase purchase){
		this.activity.setResult(successResultCode(), successResultIntent());
	}

	@Override
	public void onUserCanceled(){
		this.activity.setResult(cancelResultCode(), cancelResultIntent());
	}

	public abstract Intent successResultIntent();

	public abstract int successResultCode();

	public abstract Intent cancelResultIntent();

	public abstract int cancelResultCode();

	public abstract Intent errorResultIntent();

	public abstract int errorResultCode();
}
