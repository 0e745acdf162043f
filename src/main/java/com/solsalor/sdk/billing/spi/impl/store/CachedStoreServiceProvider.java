/*
 * Serves purchase consumption and purchase queries from a local PurchaseStore rather than from the
 * wrapped store service; the provider name, service and validator go to ProviderServiceAdapter
 * unchanged.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import com.solsalor.client.spi.billing.storeservice.StoreServiceProvider;
import com.solsalor.sdk.billing.spi.impl.store.local.PurchaseStore;
import com.solsalor.shared.spi.billing.ItemType;

import java.util.List;
import java.util.Map;

public class CachedStoreServiceProvider extends ProviderServiceAdapter {

	private final PurchaseStore purchaseStore;

	public CachedStoreServiceProvider(String providerName, StoreServiceProvider service, PurchaseValidator purchaseValidator, PurchaseStore purchaseStore) {
		super(providerName, service, purchaseValidator);
		this.purchaseStore = purchaseStore;
	}

	@Override
	public void consumePurchase(String purchaseToken) {
		purchaseStore.consumePurchase(purchaseToken);
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) {
		// The itemIds argument is ignored: every purchase of the requested type held in the local
		// store is returned.
		return purchaseStore.getPurchases(itemType);
	}
}
