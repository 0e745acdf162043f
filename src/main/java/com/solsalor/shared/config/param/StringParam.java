/*
 * OPTIONAL is StringEntry.EMPTY, so a missing text parameter reads as EMPTY's value.
 */
package com.solsalor.shared.config.param;

import com.solsalor.shared.config.entry.StringEntry;

/**
 * The default for text parameter lookups.
 */
public final class StringParam
{
	public static final StringEntry OPTIONAL = StringEntry.EMPTY;

	private StringParam()
	{
	}
}
