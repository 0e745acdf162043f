/*
 * Contract of a loaded provider service: it reports its provider and accepts that provider's
 * config map.
 */
package com.solsalor.client.spi;

import java.util.Map;

/**
 * A provider service that the client loads by type and provider id.
 */
public interface Service {

    String getProvider();

    /**
     * Applies the server's config for this provider.
     */
    void configure(Map config);
}
