/*
 * Two getters give the device's language and its serial as strings.
 */
package com.solsalor.shared.context;

/**
 * The device's language and serial.
 */
public interface DeviceConfig
{
	public String getLanguage();

	public String getDeviceSerial();
}
