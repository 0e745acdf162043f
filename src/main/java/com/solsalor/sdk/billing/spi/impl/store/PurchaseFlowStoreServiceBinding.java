/*
 * Store binding that the factory uses for one specific store name, changing two behaviours of
 * BaseStoreServiceBinding. A failed purchase query is answered with an empty map instead of an
 * exception. The purchase flow is started directly on the purchase-flow helper without calling the
 * base class's initiatePurchaseFlow.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.client.spi.billing.storeservice.StoreServiceConnector;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.LogTag;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PurchaseFlowStoreServiceBinding extends BaseStoreServiceBinding {

	private static final String TAG = LogTag.SPI.getTag(PurchaseFlowStoreServiceBinding.class);

	public PurchaseFlowStoreServiceBinding(StoreServiceBinding binding, PurchaseFlowServiceProvider purchaseFlow, StoreServiceConnector connector, String packageName, String serviceAction) {
		super(binding, purchaseFlow, connector, packageName, serviceAction);
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) {
		Map purchases;
		try {
			purchases = super.getPurchases(itemType, itemIds);
		} catch (BillingServiceProviderException e) {
			//Let's assume there are no purchases if the store is not installed on the user's device or the store service isn't bound at least
			Log.d(TAG, "Returning empty purchase map if store is not installed");
			// Collections.emptyMap is immutable, so callers must not add entries to this result.
			purchases = Collections.emptyMap();
		}
		return purchases;
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String entitlementId, Map extraParams, PurchaseFlowCallback callback) throws BillingServiceProviderException {
		Log.d(TAG, "Skip connection check for purchse flow");
		// The same arguments are forwarded unchanged, and the helper's returned intent is passed
		// straight back.
		return purchaseFlow.startPurchase(itemId, itemType, entitlementId, extraParams, callback);
	}
}
