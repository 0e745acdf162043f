package com.solsalor.client.spi;

import java.util.Map;

/**
 * Which provider ids exist for each service type, with the factory type and config of each.
 */
public interface ServiceProviderMap {

    /**
     * The factory type of each provider, keyed by ProviderKey.
     */
    Map getProviderTypes();

    /**
     * The config of each provider, keyed by ProviderKey.
     */
    Map getConfigs();

    /**
     * The Set of provider ids of each service type, keyed by type.
     */
    Map getProviders();
}
