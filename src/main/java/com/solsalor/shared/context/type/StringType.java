/*
 * INSTANCE is StringEntry.EMPTY and not StringEntry.TYPE, so a missing key gives EMPTY's value
 * rather than null.
 */
package com.solsalor.shared.context.type;

import com.solsalor.shared.config.entry.StringEntry;

/**
 * The lookup default for string values of the settings store.
 */
public final class StringType
{
	public static final StringEntry INSTANCE = StringEntry.EMPTY;

	private StringType()
	{
	}
}
