/*
 * Declares one action type's handler, which runs an AcsMessage alone or with an app-context Map.
 * It may throw FlowException and returns a raw List.
 */
package com.solsalor.shared;

import java.util.List;
import java.util.Map;

/**
 * Carries out one kind of action and returns the follow-up actions, or null for none.
 */
public interface ActionExecutor
{
	public List execute(AcsMessage action) throws FlowException;

	public List executeWithContext(Map appContext, AcsMessage action) throws FlowException;

	public void setName(String name);
}
