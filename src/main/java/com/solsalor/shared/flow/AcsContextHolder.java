/*
 * A static slot that holds one AcsContext; it is null until set, and only this package can set it.
 */
package com.solsalor.shared.flow;

import com.solsalor.shared.AcsContext;

/**
 * Holds the process's ACS registry, so that messages and events can reach it.
 */
public final class AcsContextHolder
{
	/**
	 * Being volatile, a context set on one thread is seen by readers on other threads.
	 */
	private static volatile AcsContext context;

	private AcsContextHolder()
	{
	}

	public static AcsContext getContext()
	{
		return context;
	}

	static void setContext(AcsContext acsContext)
	{
		context = acsContext;
	}
}
