/*
 * Answers service lookups by routing getService through the caching loader with the provider
 * manager as the lookup that creates services. The provider listings go straight to the manager.
 */
package com.solsalor.client.spi;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The client's service lookup: the provider manager creates the services, the loader keeps them.
 */
public class DefaultServiceProvider implements ServiceLookup {

    private final DefaultServiceLoader loader;
    private final ServiceProviderManager manager;

    public DefaultServiceProvider(DefaultServiceLoader loader, ServiceProviderManager manager) {
        this.loader = loader;
        this.manager = manager;
    }

    @Override
    public Service getService(String serviceType, String providerId) throws ProviderException {
        // Each service is therefore created once per type and provider id, however many callers
        // ask.
        return loader.load(manager, serviceType, providerId);
    }

    @Override
    public Map getProviders() {
        return manager.getProviders();
    }

    @Override
    public Set getProviderIds(String serviceType) {
        return manager.getProviderIds(serviceType);
    }

    /**
     * Fails as a whole when one provider of the type fails to load.
     */
    @Override
    public Set getServices(String serviceType) throws ProviderException {
        // A LinkedHashSet keeps the order in which the manager lists the provider ids.
        Set services = new LinkedHashSet();

        for (String providerId : (Set<String>) getProviderIds(serviceType)) {
            services.add(getService(serviceType, providerId));
        }

        return services;
    }
}
