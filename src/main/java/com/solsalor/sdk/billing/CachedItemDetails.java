/*
 * Item subclass that adds only toItemDetails, which returns this same object rather than a copy,
 * so the returned Item is the cache's own instance.
 */
package com.solsalor.sdk.billing;

import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;

/**
 * An item of the catalogue that the platform manages, as the billing cache holds it.
 */
public class CachedItemDetails extends Item {

	public CachedItemDetails(String id, ItemType type, String price, String title, String description,
			Long priceAmountMicros, String priceCurrencyCode) {
		super(id, type, price, title, description, priceAmountMicros, priceCurrencyCode);
	}

	/**
	 * The item details that providers hand out for this entry.
	 */
	public Item toItemDetails() {
		return this;
	}
}
