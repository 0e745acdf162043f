/*
 * Keeps two provider-keyed tables of id pairs that addMapping writes together and map reads. All
 * access goes through methods synchronized on this instance.
 */
package com.solsalor.sdk.billing.cache.impl;

import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item id mappings of each provider, as its config gives them. An id without a mapping, or of
 * a provider that is not available, is the same on both sides.
 */
public class ItemMappingCacheImpl implements IItemMappingCache {

	private final ISDKAvailabilityCache availabilityCache;
	private final Map devToSdk = new HashMap();
	/**
	 * The inverse of devToSdk: if two developer ids share one provider id, only the one added last
	 * is kept here.
	 */
	private final Map sdkToDev = new HashMap();

	public ItemMappingCacheImpl(ActionDispatcher dispatcher, ISDKAvailabilityCache availabilityCache) {
		this.availabilityCache = availabilityCache;
	}

	/**
	 * Creates and stores an empty inner map the first time a provider is asked for, so even a
	 * lookup adds an entry. Callers hold the instance lock.
	 */
	private static Map section(Map byProvider, String provider) {
		Map section = (Map) byProvider.get(provider);
		if (section == null) {
			section = new HashMap();
			byProvider.put(provider, section);
		}
		return section;
	}

	private synchronized String map(Map byProvider, String itemId, String provider) {
		// Checked before the table. For example, with a mapping a to b added for an unregistered
		// provider, looking up a still returns a.
		if (!availabilityCache.isSdkActive(provider)) {
			return itemId;
		}
		String mapped = (String) section(byProvider, provider).get(itemId);
		return mapped != null ? mapped : itemId;
	}

	@Override
	public String mapDevItemId(String devItemId, String provider) {
		return map(devToSdk, devItemId, provider);
	}

	@Override
	public List<String> mapDevItemIds(List<String> devItemIds, String provider) {
		if (devItemIds == null) {
			return null;
		}
		List<String> mapped = new ArrayList<String>(devItemIds.size());
		for (String devItemId : devItemIds) {
			mapped.add(mapDevItemId(devItemId, provider));
		}
		return mapped;
	}

	@Override
	public String mapSdkItemId(String sdkItemId, String provider) {
		return map(sdkToDev, sdkItemId, provider);
	}

	@Override
	public synchronized void addMapping(String provider, String devItemId, String sdkItemId) {
		// Both directions are written under one lock, so a synchronized lookup never sees one
		// without the other.
		section(devToSdk, provider).put(devItemId, sdkItemId);
		section(sdkToDev, provider).put(sdkItemId, devItemId);
	}
}
