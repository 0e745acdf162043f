/*
 * One call lets the message fill its missing values from a DeviceConfig.
 */
package com.solsalor.shared.context;

/**
 * A message that falls back to the device configuration for values it lacks.
 */
public interface ConfigLoadable
{
	public void applyFallbacks(DeviceConfig config);
}
