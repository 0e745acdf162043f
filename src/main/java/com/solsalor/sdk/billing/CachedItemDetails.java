package com.solsalor.sdk.billing;

import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;

/**
 * An item of the catalogue that the platform manages, as the billing cache holds it.
 */
public class CachedItemDetails {

	private final String id;
	private final ItemType type;
	private final String price;
	private final String title;
	private final String description;
	private final Long priceAmountMicros;
	private final String priceCurrencyCode;

	public CachedItemDetails(String id, ItemType type, String price, String title, String description,
			Long priceAmountMicros, String priceCurrencyCode) {
		this.id = id;
		this.type = type;
		this.price = price;
		this.title = title;
		this.description = description;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	/**
	 * The item details that providers hand out for this entry.
	 */
	public Item toItemDetails() {
		return new Item(id, type, price, title, description, priceAmountMicros, priceCurrencyCode);
	}
}
