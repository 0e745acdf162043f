/*
 * StringEntry subtype for screen texts. PLAIN and DEFAULT are the same instance, with a null key
 * and an empty value.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.config.entry.StringEntry;

/**
 * A text shown on a screen, kept in a store under its id.
 */
public class Text extends StringEntry
{
	public static final Text DEFAULT = new Text(null, "");
	public static final Text PLAIN = DEFAULT;

	public Text()
	{
	}

	public Text(Integer key, String value)
	{
		super(key, value);
	}
}
