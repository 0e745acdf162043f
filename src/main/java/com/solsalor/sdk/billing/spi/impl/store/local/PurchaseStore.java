/*
 * The contract for purchases kept on the client, which PurchaseRecorder implements in memory.
 */
package com.solsalor.sdk.billing.spi.impl.store.local;

import com.solsalor.shared.spi.billing.ItemType;

import java.util.Map;

/**
 * The purchases that the client itself keeps, for stores whose purchases the client manages.
 */
public interface PurchaseStore {

	/**
	 * In PurchaseRecorder an unknown token leaves the kept purchases unchanged.
	 */
	void consumePurchase(String purchaseToken);

	/**
	 * The kept purchases of the type, keyed by item id.
	 */
	Map getPurchases(ItemType itemType);
}
