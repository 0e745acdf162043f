/*
 * Items and purchases are each a map from ItemType to an inner map from item id to value. Reads
 * hand back copies of one type's inner map, so callers cannot change the cache through them, while
 * the token methods scan every type.
 */
package com.solsalor.sdk.billing.cache.impl;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The billing cache, kept in memory for the life of the process: the managed catalogue and the
 * validated purchases, one map per item type. All access is synchronized on this instance.
 */
public class SdkCache implements ISDKCache {

	private final Map items = new HashMap();
	private final Map purchases = new HashMap();

	public SdkCache(ClientContextApi clientContext) {
	}

	/**
	 * Creates and stores an empty inner map the first time a type is asked for, so even a read
	 * leaves an empty entry behind.
	 */
	private static Map section(Map byType, ItemType itemType) {
		Map section = (Map) byType.get(itemType);
		if (section == null) {
			section = new HashMap();
			byType.put(itemType, section);
		}
		return section;
	}

	@Override
	public synchronized Map getItems(ItemType itemType) {
		// A shallow copy: the map is new, but its values are the cached objects themselves.
		return new HashMap(section(items, itemType));
	}

	@Override
	public synchronized Map getPurchases(ItemType itemType) {
		return new HashMap(section(purchases, itemType));
	}

	@Override
	public synchronized boolean consumePurchaseInCache(String token) {
		// Removes only the first match. If two types hold the same token, which one goes depends
		// on HashMap iteration order.
		for (Iterator types = purchases.values().iterator(); types.hasNext();) {
			for (Iterator it = ((Map) types.next()).values().iterator(); it.hasNext();) {
				Purchase purchase = (Purchase) it.next();
				// Purchases without a token are skipped, and a null argument matches nothing
				// because equals(null) is false.
				if (purchase.getToken() != null && purchase.getToken().equals(token)) {
					it.remove();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public synchronized Purchase findPurchaseFromToken(String token) {
		for (Iterator types = purchases.values().iterator(); types.hasNext();) {
			for (Iterator it = ((Map) types.next()).values().iterator(); it.hasNext();) {
				Purchase purchase = (Purchase) it.next();
				if (purchase.getToken() != null && purchase.getToken().equals(token)) {
					return purchase;
				}
			}
		}
		return null;
	}

	/**
	 * The cache lives in memory only, so there is nothing to write.
	 */
	@Override
	public void persist() {
	}

	/**
	 * Forgets the validated purchases; the catalogue stays.
	 */
	@Override
	public synchronized void clear() {
		purchases.clear();
	}
}
