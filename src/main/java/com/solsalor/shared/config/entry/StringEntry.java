/*
 * Holds one String under a key, streamed after the key in DataOutputStream's modified UTF-8 form
 * with a two-byte length prefix.
 */
package com.solsalor.shared.config.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A text value of the settings store. TYPE gives null for a missing key, the others "".
 */
public class StringEntry extends Entry
{
	/**
	 * Unlike EMPTY, TYPE holds null, and its key is null as well, so it cannot be written.
	 */
	public static final StringEntry TYPE = new StringEntry(null, null);
	public static final StringEntry EMPTY = new StringEntry(null, "");
	public static final StringEntry DEFAULT = EMPTY;
	public static final StringEntry INSTANCE = EMPTY;

	private String value;

	public StringEntry()
	{
	}

	public StringEntry(Integer key, String value)
	{
		super(key);
		this.value = value;
	}

	@Override
	public String getValue()
	{
		return value;
	}

	public String value()
	{
		return value;
	}

	@Override
	protected void readValue(DataInputStream in) throws IOException
	{
		value = in.readUTF();
	}

	@Override
	protected void writeValue(DataOutputStream out) throws IOException
	{
		// Text longer than 65535 encoded bytes makes writeUTF throw UTFDataFormatException, and a
		// null value throws NullPointerException.
		out.writeUTF(value);
	}
}
