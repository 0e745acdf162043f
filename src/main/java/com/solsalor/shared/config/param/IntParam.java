/*
 * REQUIRED and OPTIONAL are both IntEntry.DEFAULT, so either gives 0 for a missing int parameter.
 */
package com.solsalor.shared.config.param;

import com.solsalor.shared.config.entry.IntEntry;

/**
 * The defaults for int parameter lookups.
 */
public final class IntParam
{
	public static final IntEntry REQUIRED = IntEntry.DEFAULT;
	public static final IntEntry OPTIONAL = IntEntry.DEFAULT;

	private IntParam()
	{
	}
}
