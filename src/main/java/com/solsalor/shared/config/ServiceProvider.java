/*
 * Adds the installation key and a FileStore to DeviceConfig, so one object answers for language,
 * serial, key and storage.
 */
package com.solsalor.shared.config;

import com.solsalor.client.context.FileStore;
import com.solsalor.shared.context.DeviceConfig;

/**
 * The installation's own key and device configuration, and a file store.
 */
public interface ServiceProvider extends DeviceConfig
{
	public String getKey();

	public FileStore getFileStore();
}
