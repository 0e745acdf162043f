package com.solsalor.shared;

/**
 * Marks an action during which the client shows its loading view.
 */
public interface TrackedAction
{
}
