/*
 * Builds service objects on demand from a provider map. Each (service type, provider id) pair keys
 * both a provider type name and a config map, and the provider type name picks the factory in the
 * registry that creates the service from the id and config. Listing services for a type walks that
 * type's provider ids and builds one service per id.
 */
package com.solsalor.client.spi;

import com.solsalor.util.LogTag;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Creates and manages service provider objects
 */
public class ServiceProviderManager implements ServiceLookup {

    private static final String TAG = LogTag.SDK.getTag(ServiceProviderManager.class);

    private final ServiceProviderMap serviceProviderMap;
    private final DefaultServiceRegistry factories;

    public ServiceProviderManager(ServiceProviderMap serviceProviderMap, DefaultServiceRegistry factories) {
        this.serviceProviderMap = serviceProviderMap;
        this.factories = factories;
    }

    @Override
    public Service getService(String serviceType, String providerId) throws ProviderException {
        ProviderKey key = new ProviderKey(serviceType, providerId);

        String providerType = (String) serviceProviderMap.getProviderTypes().get(key);
        if (providerType == null) { throw new ProviderException(
                "No provider type defined for providerId: '" + providerId
                        + "', serviceType: '" + serviceType + "'"); }

        Map config = (Map) serviceProviderMap.getConfigs().get(key);
        if (config == null) { throw new ProviderException("No config defined for providerId: '"
                + providerId + "', serviceType: '" + serviceType + "'"); }

        try {
            return factories.get(providerType).create(providerId, config);
        } catch (Exception e) {
            throw new ProviderException(
                    "Failed to load provider, providerId: '" + providerId + "', serviceType: '"
                            + serviceType + "'", e);
        }
    }

    @Override
    public Map getProviders() {
        return serviceProviderMap.getProviders();
    }

    @Override
    public Set getProviderIds(String serviceType) {
        return !serviceProviderMap.getProviders().containsKey(serviceType) ? Collections.emptySet()
                : (Set) serviceProviderMap.getProviders().get(serviceType);
    }

    @Override
    public Set getServices(String serviceType) throws ProviderException {
        Set services = new HashSet();

        for (String providerId : (Set<String>) getProviderIds(serviceType)) {
            services.add(getService(serviceType, providerId));
        }

        return services;
    }
}
