package com.solsalor.sdk.billing.cache;

import com.solsalor.shared.spi.billing.ItemType;

/**
 * The item details that the stores last answered.
 */
public interface StoreItemCache extends ItemCache {

	/**
	 * Empties the items of the type.
	 */
	void invalidate(ItemType itemType);

	/**
	 * Adds an Item under its type and id.
	 */
	void add(Object item);
}
