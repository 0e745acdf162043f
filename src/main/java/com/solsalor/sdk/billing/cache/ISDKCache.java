/*
 * Adds purchase access to ItemCache. Purchases are read one type at a time, but are found or
 * consumed by token across all types, while persist and clear act on the whole store.
 */
package com.solsalor.sdk.billing.cache;

import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.Map;

/**
 * The billing cache: the catalogue that the platform manages (CachedItemDetails) and the purchases
 * that the server has validated, keyed by item id.
 */
public interface ISDKCache extends ItemCache {

	Map getPurchases(ItemType itemType);

	/**
	 * Removes the purchase with the token; false when the cache holds none.
	 */
	boolean consumePurchaseInCache(String token);

	/**
	 * The validated purchase with the token, or null.
	 */
	Purchase findPurchaseFromToken(String token);

	void persist();

	void clear();
}
