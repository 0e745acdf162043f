/*
 * Gives every ServiceConsumer the registry hands it the client context.
 */
package com.solsalor.client.context;

import com.solsalor.shared.ResultCallback;

/**
 * Holds one hub and passes that same hub to every consumer, so all of them share one set of
 * services.
 */
public class ServiceConsumerInjector implements ResultCallback {
    private final ClientContextApi serviceHub;

    public ServiceConsumerInjector(ClientContextApi serviceHub) {
        this.serviceHub = serviceHub;
    }

    @Override
    public void onResult(Object result) {
        // Hands the hub only to results that are a ServiceConsumer; any other result is ignored.
        if (result instanceof ServiceConsumer) {
            ((ServiceConsumer)result).setEnvironment(this.serviceHub);
        }
    }

}
