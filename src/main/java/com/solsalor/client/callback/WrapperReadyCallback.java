/*
 * Lets a listener know that the wrapper can now show its screens.
 */
package com.solsalor.client.callback;

/**
 * Told when the wrapper is ready to show its screens.
 */
public interface WrapperReadyCallback {

    void onWrapperReady();
}
