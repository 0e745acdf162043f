/*
 * Keeps typed config entries in a map keyed by Integer, plus a session mode that starts as OFF,
 * all behind the instance lock. The typed getters go through the default-taking lookup, so they
 * never return null.
 */
package com.solsalor.shared.config;

import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.storage.StorageException;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings store: typed entries by Integer key. A lookup with a default entry gives the stored
 * entry when it has the default's type, else the default itself. This class keeps the entries in
 * memory; a subclass that persists them overrides load and flush.
 */
public class ActionItem
{
	/**
	 * Shared with subclasses; the methods here touch it only while holding the instance lock.
	 */
	protected final Map entries = new HashMap();

	private SessionMode sessionMode = SessionMode.OFF;

	/**
	 * The entry under the key, or null when there is none.
	 */
	public synchronized Entry get(Integer key)
	{
		return (Entry) entries.get(key);
	}

	/**
	 * A stored entry counts only when it is an instance of the default's runtime class, so an
	 * IntEntry under a key looked up with StringEntry.EMPTY gives EMPTY. A null default throws
	 * NullPointerException once the key is present.
	 */
	public synchronized <E extends Entry> E get(Integer key, E defaultEntry)
	{
		Object entry = entries.get(key);
		if (entry != null && defaultEntry.getClass().isInstance(entry)) {
			return (E) entry;
		}
		return defaultEntry;
	}

	/**
	 * Stores the entry under its key, replacing what was there.
	 */
	public synchronized void put(Entry entry)
	{
		// A null entry throws NullPointerException because its key is read first; a later entry
		// with the same key replaces the earlier one.
		entries.put(entry.getKey(), entry);
	}

	/**
	 * A missing or differently typed entry gives the shared IntEntry.DEFAULT, whose value is 0.
	 */
	public IntEntry getInt(Integer key)
	{
		return get(key, IntEntry.DEFAULT);
	}

	public BooleanEntry getBoolean(Integer key)
	{
		return get(key, BooleanEntry.DEFAULT);
	}

	public StringEntry getString(Integer key)
	{
		return get(key, StringEntry.DEFAULT);
	}

	public synchronized SessionMode getSessionMode()
	{
		return sessionMode;
	}

	public synchronized void setSessionMode(SessionMode sessionMode)
	{
		this.sessionMode = sessionMode;
	}

	/**
	 * Reads the stored entries again.
	 */
	public void load() throws StorageException
	{
	}

	/**
	 * Writes the entries out.
	 */
	public void flush() throws StorageException
	{
	}
}
