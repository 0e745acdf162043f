/*
 * Only the exact string "subs" yields SUBSCRIPTION; anything else, null included, falls back to
 * IN_APP.
 */
package com.solsalor.client.spi.billing.googleplay;

import com.solsalor.shared.spi.billing.ItemType;

/**
 * Maps a store's item type string ("inapp", "subs") to the ItemType.
 */
public class ItemTypeMapper {

	public ItemType getTypeFromString(String type) {
		return "subs".equals(type) ? ItemType.SUBSCRIPTION : ItemType.IN_APP;
	}
}
