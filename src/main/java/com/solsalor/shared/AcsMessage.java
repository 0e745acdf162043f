/*
 * Extends Streamable with the Integer type id that AcsContext maps to the message's class.
 */
package com.solsalor.shared;

/**
 * A message of the ACS protocol: its int type goes on the wire before its fields.
 */
public interface AcsMessage extends Streamable
{
	public Integer getType();
}
