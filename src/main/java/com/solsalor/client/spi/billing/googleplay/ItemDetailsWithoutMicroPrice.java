/*
 * Turns one JSON product description into an Item and stores it under its product id. No numeric
 * amount field is read: the micro-unit price is derived from the digits in the display price
 * string, and a fixed currency code is attached. A missing field or malformed JSON is logged and
 * the item is skipped, leaving the map unchanged.
 */
package com.solsalor.client.spi.billing.googleplay;

import android.util.Log;

import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;

import java.util.Map;

import org.json.JSONObject;

public class ItemDetailsWithoutMicroPrice extends ItemDetailsMapper {


	public ItemDetailsWithoutMicroPrice(ItemTypeMapper itemTypeMapper) {
		super(itemTypeMapper);
	}

	@Override
	public void addItem(final Map<String, Item> items, String jsonItem) {
		try {
			JSONObject json = new JSONObject(jsonItem);
			String productId = json.getString("productId");
			String jsonItemType = json.getString("type");
			ItemType itemType = itemTypeMapper.getTypeFromString(jsonItemType);
			String price = json.getString("price");
			String description = json.getString("description");
			String title = json.getString("title");

			Long priceAmountMicros = getPriceAmountMicros(price);
			String priceCurrencyCode = "IRR";

			Item item = new Item(productId, itemType, price, title, description,
					priceAmountMicros, priceCurrencyCode);
			items.put(productId, item);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Failed to parse item details", e);
		}
	}

	/**
	 * Example: a price string "12,500 units" keeps only its digits, giving 12500, which becomes
	 * 12500000000 micros. With no digits, or too many digits to fit a long, parsing throws and the
	 * price falls back to 0.
	 */
	private Long getPriceAmountMicros(String price) {
		Long priceAmountMicros;
		try {
			priceAmountMicros = parseAsLong(price) * 1000000;
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "failed to parse price as long: '" + price + "'", e);
			priceAmountMicros = 0L;
		}
		return priceAmountMicros;
	}

	private Long parseAsLong(String value) throws Exception {
		String numericPrice = toNumber(value);
		return Long.parseLong(numericPrice);
	}

	private String toNumber(String value) {
		String newString = "";
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isDigit(c)) {
				newString += value.charAt(i);
			}
		}
		return newString;
	}
}
