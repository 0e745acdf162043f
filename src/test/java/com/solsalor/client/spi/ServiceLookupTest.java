package com.solsalor.client.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.message.StringSetMapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Services load by type from a provider map, are configured from the server's service config, and
 * fail as ProviderException.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLookupTest {

    @Test
    public void registeredFactoryServiceIsConfiguredFromServiceConfig() throws Exception {
        TestMap map = new TestMap();
        map.add("billing", "store", "storeType", new HashMap());
        DefaultServiceRegistry factories = new DefaultServiceRegistry();
        factories.register("storeType", new ServiceProviderFactory() {
            @Override
            public Service create(String providerId, Map config) {
                return new TestService(providerId);
            }
        });
        ServiceLookup lookup = new DefaultServiceProvider(new DefaultServiceLoader(),
                new ServiceProviderManager(map, factories));

        // the server answers the provider map with the service config, stored as
        // ServiceConfigExecutor stores it
        final ObjectStore store = new ObjectStore();
        final Map sent = new HashMap();
        Map storeConfig = new HashMap();
        storeConfig.put("key", "value");
        Map billing = new HashMap();
        billing.put("store", storeConfig);
        final Map serviceConfig = new HashMap();
        serviceConfig.put("billing", billing);
        ActionDispatcher server = new ActionDispatcher() {
            @Override
            public void dispatch(AcsMessage clientAction) {
                sent.putAll(((StringSetMapData) clientAction).setsByKey);
                store.put("serviceConfig", serviceConfig);
            }

            @Override
            public void dispatchAll(List flowItems) {
            }
        };

        TestService service = (TestService) lookup.getServices("billing").iterator().next();
        new ServiceConfigurator(lookup, server, store).configure(service);

        assertEquals(Collections.singleton("store"), sent.get("billing"));
        assertEquals(storeConfig, service.config);
    }

    @Test
    public void unknownProviderOrFactoryIsProviderException() {
        TestMap map = new TestMap();
        map.add("interstitial", "ads", "com.example.NoSuchFactory", new HashMap());
        ServiceLookup lookup = new DefaultServiceProvider(new DefaultServiceLoader(),
                new ServiceProviderManager(map, new DefaultServiceRegistry()));
        try {
            lookup.getService("interstitial", "other");
            fail();
        } catch (ProviderException expected) {
        }
        try {
            lookup.getServices("interstitial");
            fail();
        } catch (ProviderException expected) {
        }
    }

    /** A provider map filled by the test. */
    private static class TestMap implements ServiceProviderMap {
        final Map types = new HashMap();
        final Map configs = new HashMap();
        final Map providers = new HashMap();

        void add(String serviceType, String providerId, String providerType, Map config) {
            types.put(new ProviderKey(serviceType, providerId), providerType);
            configs.put(new ProviderKey(serviceType, providerId), config);
            Set ids = new LinkedHashSet();
            ids.add(providerId);
            providers.put(serviceType, ids);
        }

        @Override
        public Map getProviderTypes() {
            return types;
        }

        @Override
        public Map getConfigs() {
            return configs;
        }

        @Override
        public Map getProviders() {
            return providers;
        }
    }

    /** A service that keeps the config it is given. */
    private static class TestService implements Service {
        final String provider;
        Map config;

        TestService(String provider) {
            this.provider = provider;
        }

        @Override
        public String getProvider() {
            return provider;
        }

        @Override
        public void configure(Map config) {
            this.config = config;
        }
    }
}
