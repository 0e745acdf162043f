/*
 * Lookup contract keyed by service type and provider id; the single and bulk service fetches
 * declare ProviderException, while the id queries do not.
 */
package com.solsalor.client.spi;

import java.util.Map;
import java.util.Set;

/**
 * Looks up the provider services of a type ("billing", "interstitial", "analytics") by provider id.
 */
public interface ServiceLookup {

    Service getService(String serviceType, String providerId) throws ProviderException;

    /**
     * The provider ids of every service type, keyed by type.
     */
    Map getProviders();

    Set getProviderIds(String serviceType);

    Set getServices(String serviceType) throws ProviderException;
}
