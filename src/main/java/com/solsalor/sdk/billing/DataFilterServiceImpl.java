/*
 * Copies the entries of data whose keys are in ids into a new HashMap. A null ids keeps every
 * entry, an empty set keeps none, and data must not be null.
 */
package com.solsalor.sdk.billing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Filters into a new map, so the given map is left as it is.
 */
public class DataFilterServiceImpl implements IDataFilterService {

	@Override
	public Map filter(Map data, Set<String> ids) {
		Map result = new HashMap();
		for (Iterator it = data.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (ids == null || ids.contains(entry.getKey())) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
