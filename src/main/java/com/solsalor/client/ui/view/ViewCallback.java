/*
 * Enum with one mode, SOLID, for laying a provided view over the screen.
 */
package com.solsalor.client.ui.view;

/**
 * How a provided view is laid over the screen; SOLID covers the content underneath.
 */
public enum ViewCallback {
    SOLID
}
