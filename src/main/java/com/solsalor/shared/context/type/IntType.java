/*
 * INSTANCE is the same object as IntEntry.TYPE, so it gives 0 for missing keys.
 */
package com.solsalor.shared.context.type;

import com.solsalor.shared.config.entry.IntEntry;

/**
 * The lookup default for int values of the settings store.
 */
public final class IntType
{
	public static final IntEntry INSTANCE = IntEntry.TYPE;

	private IntType()
	{
	}
}
