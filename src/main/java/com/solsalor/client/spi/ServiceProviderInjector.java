/*
 * Callback that checks each registered object for ProviderMapReceiver and passes it the lookup's
 * map of provider id Sets per service type; any other object is ignored.
 */
package com.solsalor.client.spi;

import com.solsalor.sdk.billing.ProviderMapReceiver;
import com.solsalor.shared.ResultCallback;

/**
 * Registry listener that hands the provider ids of every service type to each ProviderMapReceiver
 * registered.
 */
public class ServiceProviderInjector implements ResultCallback {

    private final ServiceLookup providerManager;

    public ServiceProviderInjector(ServiceLookup providerManager) {
        this.providerManager = providerManager;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof ProviderMapReceiver) {
            ProviderMapReceiver request = (ProviderMapReceiver) object;

            // The map is read from the lookup at each registration, not cached here.
            request.setProviders(providerManager.getProviders());
        }
    }
}
