package com.solsalor.sdk.billing;

import java.util.Map;
import java.util.Set;

/**
 * Narrows a map keyed by item id to the requested ids.
 */
public interface IDataFilterService {

	/**
	 * The entries whose keys are in ids; a null set keeps every entry.
	 */
	Map filter(Map data, Set<String> ids);
}
