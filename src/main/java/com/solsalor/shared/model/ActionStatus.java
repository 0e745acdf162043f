/*
 * Read-only view of an action's outcome that ActionStatusConsumer.applyActionStatus takes. It has
 * getters only, so each implementer decides how the values are stored.
 */
package com.solsalor.shared.model;

import com.solsalor.shared.context.SessionMode;

/**
 * The outcome of an action that a response reports: its description, an extra text and the
 * session mode.
 */
public interface ActionStatus
{
	public String getDescription();

	public String getExtra();

	public SessionMode getSessionMode();
}
