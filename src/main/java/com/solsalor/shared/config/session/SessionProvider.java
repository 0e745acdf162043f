/*
 * Wraps a collection of settings entries as given; getEntries returns that same collection, so
 * changes made to it later show through.
 */
package com.solsalor.shared.config.session;

import java.util.Collection;

/**
 * The session that the app starts from: the settings entries that its settings file gives.
 */
public class SessionProvider
{
	private final Collection entries;

	public SessionProvider(Collection entries)
	{
		this.entries = entries;
	}

	/**
	 * The settings entries, each a config Entry.
	 */
	public Collection getEntries()
	{
		return entries;
	}
}
