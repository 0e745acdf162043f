package com.solsalor.shared.config;

/**
 * Marks a message that takes values from the settings.
 */
public interface ConfigItem
{
}
