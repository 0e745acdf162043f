/*
 * Holds one Long under a key, streamed as eight bytes after the key.
 */
package com.solsalor.shared.config.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A long value of the settings store, such as a time in milliseconds.
 */
public class LongEntry extends Entry
{
	/**
	 * DEFAULT is the same object as TYPE, a keyless entry whose value is 0.
	 */
	public static final LongEntry TYPE = new LongEntry(null, 0L);
	public static final LongEntry DEFAULT = TYPE;

	private Long value;

	public LongEntry()
	{
	}

	public LongEntry(Integer key, Long value)
	{
		super(key);
		this.value = value;
	}

	@Override
	public Long getValue()
	{
		return value;
	}

	@Override
	protected void readValue(DataInputStream in) throws IOException
	{
		value = Long.valueOf(in.readLong());
	}

	@Override
	protected void writeValue(DataOutputStream out) throws IOException
	{
		// A null value throws NullPointerException on unboxing, as after the no-argument
		// constructor.
		out.writeLong(value.longValue());
	}
}
