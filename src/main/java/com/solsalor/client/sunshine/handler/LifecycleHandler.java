package com.solsalor.client.sunshine.handler;

/**
 * A handler that ends its module: once it has run, the flow controller starts the next module.
 */
public interface LifecycleHandler extends Handler {
}
