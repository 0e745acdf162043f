/*
 * Abstract base holding the shared ItemTypeMapper; subclasses parse one JSON item string and put
 * the result into the given map.
 */
package com.solsalor.client.spi.billing.googleplay;

import com.solsalor.shared.spi.billing.Item;

import java.util.Map;

/**
 * Turns a store's item details JSON into an Item, keyed by its product id; each store's format
 * has its own subclass.
 */
public abstract class ItemDetailsMapper {

	protected final ItemTypeMapper itemTypeMapper;

	public ItemDetailsMapper(ItemTypeMapper itemTypeMapper) {
		this.itemTypeMapper = itemTypeMapper;
	}

	public abstract void addItem(Map<String, Item> items, String jsonItem);
}
