/*
 * Wraps another callback and the purchase cache. On success or pending it calls persist before
 * forwarding, so the wrapped callback runs only after the cache is written.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.shared.spi.billing.Purchase;

/**
 * Passes a purchase's outcome on, first persisting the billing cache that the validation filled.
 */
class CachingPurchaseFlowCallback implements PurchaseFlowCallback {

	private final PurchaseFlowCallback callback;
	private final ISDKCache cache;

	CachingPurchaseFlowCallback(PurchaseFlowCallback callback, ISDKCache cache) {
		this.callback = callback;
		this.cache = cache;
	}

	@Override
	public void onSuccess(Purchase purchase) {
		// If persist throws, the wrapped callback is not called.
		cache.persist();
		callback.onSuccess(purchase);
	}

	@Override
	public void onPending(Purchase purchase) {
		cache.persist();
		callback.onPending(purchase);
	}

	@Override
	public void onError(BillingError billingError) {
		// No persist here: an error or a cancel passes straight through without writing the cache.
		callback.onError(billingError);
	}

	@Override
	public void onUserCanceled() {
		callback.onUserCanceled();
	}
}
