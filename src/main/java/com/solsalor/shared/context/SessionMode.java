/*
 * Two modes with OFF first; all() returns values(), which builds a fresh array on every call.
 */
package com.solsalor.shared.context;

/**
 * How the session reaches the server; travels as its ordinal.
 */
public enum SessionMode
{
	OFF,
	MOBILE;

	/**
	 * All modes in ordinal order.
	 */
	public static SessionMode[] all()
	{
		return values();
	}
}
