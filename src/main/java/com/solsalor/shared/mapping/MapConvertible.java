/*
 * Pairs fromMap and toMap so that one message can be filled from, or turned into, a raw Map.
 */
package com.solsalor.shared.mapping;

import java.util.Map;

/**
 * A message that also has a form as a map of strings.
 */
public interface MapConvertible
{
	public void fromMap(Map map);

	public Map toMap();
}
