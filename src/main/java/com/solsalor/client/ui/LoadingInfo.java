/*
 * Read-only source of the loading screen's message and colours.
 */
package com.solsalor.client.ui;

/**
 * What the loading screen shows: its message and its colours.
 */
public interface LoadingInfo {

    String getMessage();

    int getTextColor();

    int getBackgroundColor();
}
