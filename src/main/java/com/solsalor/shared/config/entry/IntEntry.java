/*
 * Holds one Integer under a key, streamed as four bytes after the key; value() and intValue() read
 * the same field as getValue.
 */
package com.solsalor.shared.config.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An int value of the settings store. The static instances are the defaults that lookups return
 * for a missing key.
 */
public class IntEntry extends Entry
{
	/**
	 * TYPE, DEFAULT, INSTANCE and EMPTY are one object with value 0. MISSING holds -1 and is a
	 * separate object, so using it as the default tells a missing key apart from a stored 0.
	 */
	public static final IntEntry TYPE = new IntEntry(null, 0);
	public static final IntEntry DEFAULT = TYPE;
	public static final IntEntry INSTANCE = TYPE;
	public static final IntEntry EMPTY = TYPE;
	public static final IntEntry MISSING = new IntEntry(null, -1);

	private Integer value;

	public IntEntry()
	{
	}

	public IntEntry(Integer key, Integer value)
	{
		super(key);
		this.value = value;
	}

	@Override
	public Integer getValue()
	{
		return value;
	}

	public Integer value()
	{
		return value;
	}

	public int intValue()
	{
		// Throws NullPointerException when the value is null, as on an instance made with the
		// no-argument constructor and not yet read.
		return value.intValue();
	}

	@Override
	protected void readValue(DataInputStream in) throws IOException
	{
		value = Integer.valueOf(in.readInt());
	}

	@Override
	protected void writeValue(DataOutputStream out) throws IOException
	{
		out.writeInt(value.intValue());
	}
}
