/*
 * Keeps one inner map per ItemType under this instance's lock. add files an Item by its own type
 * and id, so a later Item with the same type and id replaces the earlier one.
 */
package com.solsalor.sdk.billing.cache.impl;

import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;

import java.util.HashMap;
import java.util.Map;

/**
 * The stores' item details in memory, keyed by type and then by item id.
 */
public class StoreItemCacheImpl implements StoreItemCache {

	private final Map items = new HashMap();

	private Map section(ItemType itemType) {
		Map section = (Map) items.get(itemType);
		if (section == null) {
			section = new HashMap();
			items.put(itemType, section);
		}
		return section;
	}

	@Override
	public synchronized Map getItems(ItemType itemType) {
		// A copy, so later adds or invalidations leave a map already handed out unchanged.
		return new HashMap(section(itemType));
	}

	@Override
	public synchronized void invalidate(ItemType itemType) {
		section(itemType).clear();
	}

	/**
	 * The object must be an Item, or this throws ClassCastException.
	 */
	@Override
	public synchronized void add(Object item) {
		Item details = (Item) item;
		section(details.getType()).put(details.getId(), details);
	}
}
