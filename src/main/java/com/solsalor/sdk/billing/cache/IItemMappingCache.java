package com.solsalor.sdk.billing.cache;

import java.util.List;

/**
 * Maps item ids between the developer's ids and a provider's own ids.
 */
public interface IItemMappingCache {

	/**
	 * The provider's id for the developer's id.
	 */
	String mapDevItemId(String devItemId, String provider);

	/**
	 * The provider's ids for the developer's ids; null stays null.
	 */
	List<String> mapDevItemIds(List<String> devItemIds, String provider);

	/**
	 * The developer's id for the provider's id.
	 */
	String mapSdkItemId(String sdkItemId, String provider);

	/**
	 * Records that the provider sells the developer's item under its own id.
	 */
	void addMapping(String provider, String devItemId, String sdkItemId);
}
