/*
 * Marks objects that want the whole client context handed to them.
 */
package com.solsalor.client.context;

/**
 * Takes the client context; the registry's ServiceConsumerInjector hands it to every such object.
 */
public interface ServiceConsumer {

    void setEnvironment(ClientContextApi environment);
}
