/*
 * One call hands the message the settings store to read its values from.
 */
package com.solsalor.shared.config;

/**
 * A message that takes its values from the settings store.
 */
public interface ConfigConsumer
{
	public void applyConfig(ActionItem actionItem);
}
