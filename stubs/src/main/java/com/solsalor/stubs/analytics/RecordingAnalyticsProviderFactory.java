package com.solsalor.stubs.analytics;

import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceProviderFactory;

import java.util.Map;

/**
 * Stand-in factory for the outside analytics services: the provider map names it by class name,
 * and it creates a RecordingAnalyticsProvider configured with the map's config.
 */
public class RecordingAnalyticsProviderFactory implements ServiceProviderFactory {

    @Override
    public Service create(String providerId, Map config) {
        RecordingAnalyticsProvider provider = new RecordingAnalyticsProvider(providerId);
        provider.configure(config);
        return provider;
    }
}
