package com.solsalor.sdk.billing.cache;

import com.solsalor.shared.spi.billing.ItemType;

import java.util.Map;

/**
 * A cache of items keyed by item id, one map per item type.
 */
public interface ItemCache {

	/**
	 * The items of the type; an empty map when there are none.
	 */
	Map getItems(ItemType itemType);
}
