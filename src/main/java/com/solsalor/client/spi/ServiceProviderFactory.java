/*
 * Factory contract; create may throw any Exception, which callers must handle.
 */
package com.solsalor.client.spi;

import java.util.Map;

/**
 * Creates the service of one provider type from its provider id and config.
 */
public interface ServiceProviderFactory {

    Service create(String providerId, Map config) throws Exception;
}
