/*
 * Caches the services that a lookup creates, keyed by service type and provider id, so the
 * provider runs only once per pair. The whole method is synchronized, so two threads asking for
 * the same pair get one instance.
 */
package com.solsalor.client.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the services loaded through a lookup, one per provider, so that each provider is created
 * once and every caller gets the same service.
 */
public class DefaultServiceLoader {

    private final Map services = new HashMap();

    /**
     * A provider that fails to load is not kept, so the next call tries it again.
     */
    public synchronized Service load(ServiceLookup lookup, String serviceType, String providerId)
            throws ProviderException {
        // The key combines both strings, so the same provider id under two service types gives two
        // separate services.
        ProviderKey key = new ProviderKey(serviceType, providerId);
        Service service = (Service) services.get(key);
        if (service == null) {
            service = lookup.getService(serviceType, providerId);
            // Reached only when the lookup returned without throwing. A null result is stored too,
            // but the null check above treats it as missing, so the next call asks the lookup
            // again.
            services.put(key, service);
        }
        return service;
    }
}
