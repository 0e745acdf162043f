/*
 * A single getter that reports the StateTransition value the message starts.
 */
package com.solsalor.shared;

/**
 * A message that says which transition it starts.
 */
public interface StatusProvider
{
	public StateTransition getStatusTransition();
}
