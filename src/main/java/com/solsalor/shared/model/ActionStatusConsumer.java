/*
 * Single-method interface: the implementer copies what it needs from the given ActionStatus.
 */
package com.solsalor.shared.model;

/**
 * A response that takes its values from an action's outcome.
 */
public interface ActionStatusConsumer
{
	public void applyActionStatus(ActionStatus actionStatus);
}
