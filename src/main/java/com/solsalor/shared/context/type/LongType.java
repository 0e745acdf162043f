/*
 * INSTANCE is the same object as LongEntry.TYPE, so lookups with it give 0 for missing keys.
 */
package com.solsalor.shared.context.type;

import com.solsalor.shared.config.entry.LongEntry;

/**
 * The lookup default for long values of the settings store.
 */
public final class LongType
{
	public static final LongEntry INSTANCE = LongEntry.TYPE;

	private LongType()
	{
	}
}
