/*
 * A HashMap that streams itself as an int count, then each key and value as UTF strings; reading
 * clears the map first, so it ends up holding only what was read.
 */
package com.solsalor.shared.flow;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map of strings that travels as an int count, then each key and value as UTF.
 */
public class TranscodableHashMap extends HashMap
{
	private static final long serialVersionUID = 1L;

	public static final TranscodableHashMap EMPTY = new TranscodableHashMap();

	public TranscodableHashMap()
	{
	}

	public TranscodableHashMap(Map map)
	{
		super(map);
	}

	public void readFields(DataInputStream in) throws IOException
	{
		clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String key = in.readUTF();
			// A repeated key keeps the later value, so the map can end up with fewer pairs than
			// the count.
			put(key, in.readUTF());
		}
	}

	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeInt(size());
		for (Iterator it = entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// String.valueOf turns keys and values that are not strings, and null, into text, so
			// reading them back gives strings, with null arriving as "null"; HashMap order decides
			// the order of the pairs.
			out.writeUTF(String.valueOf(entry.getKey()));
			out.writeUTF(String.valueOf(entry.getValue()));
		}
	}
}
