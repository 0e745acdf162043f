/*
 * Base of the typed settings values: it streams the int key and leaves the value's bytes to the
 * subclass, so every entry has the same key-first layout.
 */
package com.solsalor.shared.config.entry;

import com.solsalor.shared.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One keyed value of the settings store. On the wire it is its int key, then its value.
 */
public abstract class Entry implements Streamable
{
	protected Integer key;

	protected Entry()
	{
	}

	protected Entry(Integer key)
	{
		this.key = key;
	}

	public Integer getKey()
	{
		return key;
	}

	public abstract Object getValue();

	protected abstract void readValue(DataInputStream in) throws IOException;

	protected abstract void writeValue(DataOutputStream out) throws IOException;

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		key = Integer.valueOf(in.readInt());
		readValue(in);
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// The key must be set; writing a keyless shared default, whose key is null, throws
		// NullPointerException.
		out.writeInt(key.intValue());
		writeValue(out);
	}

	@Override
	public String toString()
	{
		// An IntEntry with key 7 and value 3 prints as IntEntry(7=3).
		return getClass().getSimpleName() + "(" + key + "=" + getValue() + ")";
	}
}
