/*
 * Holds one Boolean under an Integer key and streams it as a single byte after the key; the shared
 * constants reuse just two keyless instances.
 */
package com.solsalor.shared.config.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A flag of the settings store.
 */
public class BooleanEntry extends Entry
{
	public static final BooleanEntry FALSE = new BooleanEntry(null, Boolean.FALSE);
	public static final BooleanEntry TRUE = new BooleanEntry(null, Boolean.TRUE);
	/**
	 * TYPE, DEFAULT, INSTANCE and SECONDARY are the same FALSE object and PRIMARY is TRUE, so a
	 * lookup with any of the first four gives false for a missing key.
	 */
	public static final BooleanEntry TYPE = FALSE;
	public static final BooleanEntry DEFAULT = FALSE;
	public static final BooleanEntry INSTANCE = FALSE;
	public static final BooleanEntry PRIMARY = TRUE;
	public static final BooleanEntry SECONDARY = FALSE;

	private Boolean value;

	/**
	 * Leaves key and value null until readFields fills them.
	 */
	public BooleanEntry()
	{
	}

	public BooleanEntry(Integer key, Boolean value)
	{
		super(key);
		this.value = value;
	}

	@Override
	public Boolean getValue()
	{
		return value;
	}

	@Override
	protected void readValue(DataInputStream in) throws IOException
	{
		value = Boolean.valueOf(in.readBoolean());
	}

	@Override
	protected void writeValue(DataOutputStream out) throws IOException
	{
		// The value must be set: unboxing null throws NullPointerException.
		out.writeBoolean(value.booleanValue());
	}
}
