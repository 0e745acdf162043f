/*
 * Decorates another PurchaseFlowCallback. onSuccess and onPending hand on whatever
 * owner.mapPurchase returns for the purchase, while onError and onUserCanceled pass straight
 * through, so only purchases are rewritten.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.spi.billing.Purchase;

/**
 * Passes a purchase's outcome on with the item id mapped back to the developer's id by the owner.
 */
class PurchaseMappingCallback implements PurchaseFlowCallback {

	/**
	 * Package-visible, so code in this package can reach the mapping owner through the callback.
	 */
	final ItemIdMappingProvider owner;
	private final PurchaseFlowCallback callback;

	PurchaseMappingCallback(ItemIdMappingProvider owner, PurchaseFlowCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Purchase purchase) {
		callback.onSuccess(owner.mapPurchase(purchase));
	}

	@Override
	public void onPending(Purchase purchase) {
		callback.onPending(owner.mapPurchase(purchase));
	}

	@Override
	public void onError(BillingError billingError) {
		callback.onError(billingError);
	}

	@Override
	public void onUserCanceled() {
		callback.onUserCanceled();
	}
}
