package com.solsalor.shared;

/**
 * Marks a message that the settings configure; it declares no members.
 */
public interface ConfigurableItem
{
}
