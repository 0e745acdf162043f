/*
 * Delegates all three lookups to the wrapped map, so callers see the generated map's own live map
 * objects; nothing is copied, filtered or cached here.
 */
package com.solsalor.client.spi;

import com.solsalor.shared.config.session.SessionProvider;

import java.util.Map;

/**
 * The provider map that the client context hands to ServiceProviderManager: the generated map of
 * the providers built into this app.
 */
public class ProviderRegistry implements ServiceProviderMap {

    /**
     * Typed as the interface, though the constructor only accepts the generated map.
     */
    private final ServiceProviderMap providerMap;

    /**
     * The package name and session are what the client context passes; the providers of an app
     * do not depend on them, so only the map is kept.
     */
    public ProviderRegistry(GeneratedServiceProviderMap providerMap, String packageName,
            SessionProvider session) {
        // packageName and session are not stored, so two registries built on the same map return
        // identical results.
        this.providerMap = providerMap;
    }

    @Override
    public Map getProviderTypes() {
        return providerMap.getProviderTypes();
    }

    @Override
    public Map getConfigs() {
        return providerMap.getConfigs();
    }

    @Override
    public Map getProviders() {
        return providerMap.getProviders();
    }
}
