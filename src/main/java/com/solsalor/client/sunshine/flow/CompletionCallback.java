/*
 * Callback run when a flow ends; NONE does nothing when called.
 */
package com.solsalor.client.sunshine.flow;

/**
 * Generic Callback.
 */
public interface CompletionCallback {

    /**
     * Notification method.
     */
    void onComplete();

    public static final CompletionCallback NONE = new NoOpCallback();
}
