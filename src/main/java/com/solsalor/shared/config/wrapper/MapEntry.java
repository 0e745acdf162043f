/*
 * Holds a TranscodableHashMap under a key; after the int key it streams the map's count and UTF
 * pairs.
 */
package com.solsalor.shared.config.wrapper;

import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A map of strings in the settings store, such as the excluded analytics providers.
 */
public class MapEntry extends Entry
{
	private TranscodableHashMap value;

	public MapEntry()
	{
	}

	public MapEntry(Integer key, TranscodableHashMap value)
	{
		super(key);
		this.value = value;
	}

	@Override
	public TranscodableHashMap getValue()
	{
		return value;
	}

	@Override
	protected void readValue(DataInputStream in) throws IOException
	{
		// Each read builds a fresh map, so a map that getValue handed out earlier stays as it was.
		value = new TranscodableHashMap();
		value.readFields(in);
	}

	@Override
	protected void writeValue(DataOutputStream out) throws IOException
	{
		// A null map throws NullPointerException here, as after the no-argument constructor.
		value.writeFields(out);
	}
}
