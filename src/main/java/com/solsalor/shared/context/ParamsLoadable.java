/*
 * One call lets the message read its session parameters from an ActionItem.
 */
package com.solsalor.shared.context;

import com.solsalor.shared.config.ActionItem;

/**
 * A message that takes the session parameters from the settings store.
 */
public interface ParamsLoadable
{
	public void loadFromParams(ActionItem actionItem);
}
