/*
 * A setter and a getter for the SessionMode that the message carries.
 */
package com.solsalor.shared.context;

/**
 * A message that carries the session mode.
 */
public interface ModeHolder
{
	public void setMode(SessionMode sessionMode);

	public SessionMode getMode();
}
