/*
 * Maps provider types to the factories that create their providers, and caches each one found.
 */
package com.solsalor.client.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * The provider factories by provider type, filled by register. A type that no factory is
 * registered under is taken as the class name of a factory: the provider map names the
 * stand-ins' factories that way, since they are not part of the library.
 */
public class DefaultServiceRegistry {

    private final Map factories = new HashMap();

    public synchronized void register(String providerType, ServiceProviderFactory factory) {
        factories.put(providerType, factory);
    }

    /**
     * Synchronized together with register, so a lookup never sees a half-made entry and a type is
     * instantiated only once.
     */
    public synchronized ServiceProviderFactory get(String providerType) throws ProviderException {
        ServiceProviderFactory factory = (ServiceProviderFactory) factories.get(providerType);
        if (factory == null) {
            try {
                // The type is taken as a class name, and the class needs a public no-argument
                // constructor. A missing class, a failing constructor or a class that is not a
                // ServiceProviderFactory all end as a ProviderException naming the type. A factory
                // made here is kept, so later calls reuse it.
                factory = (ServiceProviderFactory) Class.forName(providerType).newInstance();
            } catch (Exception e) {
                throw new ProviderException("No factory for provider type '" + providerType + "'", e);
            }
            factories.put(providerType, factory);
        }
        return factory;
    }
}
