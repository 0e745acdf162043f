/*
 * The constructor fills three maps once: each provider's factory type and config under a
 * ProviderKey, and each service type's ordered Set of provider ids. Entries whose classes fail to
 * load are left out, so the maps depend on the class path at construction time. The getters then
 * hand out these same map objects, not copies.
 */
package com.solsalor.client.spi;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The provider map: which provider ids exist for each service type, with their factory type and
 * config. It lists the providers that this project and its stand-ins supply, one line each.
 */
public class GeneratedServiceProviderMap implements ServiceProviderMap {

    private static final String ANALYTICS = "analytics";

    private final Map providerTypes = new HashMap();
    private final Map configs = new HashMap();
    /**
     * Insertion-ordered, so service types come back in the order the constructor adds them, and
     * each id Set keeps its own add order too.
     */
    private final Map providers = new LinkedHashMap();

    public GeneratedServiceProviderMap() {
        // stand-ins under stubs/
        standIn(ANALYTICS, "recorder", "com.solsalor.stubs.analytics.RecordingAnalyticsProviderFactory", config());
        standIn("interstitial", "recorder", "com.solsalor.stubs.interstitial.RecordingInterstitialProvider$Factory", config());
        // The billing entry names its factory type as "storeServiceProvider" rather than a class,
        // so the check is made here, on the provider class that its config points at.
        if (onClassPath("com.solsalor.stubs.store.StubStoreServiceProvider")) {
            add("billing", "stubstore", "storeServiceProvider", config(
                    "billingServiceClassName", "com.solsalor.stubs.store.StubStoreServiceProvider",
                    "purchaseFlowDelegateClassName", "com.solsalor.stubs.store.StubStorePurchaseFlowDelegate",
                    "packageName", "com.solsalor.stubs.store",
                    "bindAction", "com.solsalor.stubs.store.BIND",
                    "serviceInterface", "com.solsalor.stubs.store.StubStoreService"));
        }
    }

    @Override
    public Map getProviderTypes() {
        return providerTypes;
    }

    @Override
    public Map getConfigs() {
        return configs;
    }

    @Override
    public Map getProviders() {
        return providers;
    }

    /**
     * Lists a provider whose factory is registered in DefaultServiceRegistry under providerType.
     */
    private void add(String serviceType, String providerId, String providerType, Map config) {
        ProviderKey key = new ProviderKey(serviceType, providerId);
        // A second add with the same service type and id replaces its type and config, while the
        // id Set keeps one copy of the id in its first position.
        providerTypes.put(key, providerType);
        configs.put(key, config);

        Set ids = (Set) providers.get(serviceType);
        if (ids == null) {
            ids = new LinkedHashSet();
            providers.put(serviceType, ids);
        }
        ids.add(providerId);
    }

    /**
     * Lists a stand-in by its factory's class name, only where that class is on the class path
     * (tests and the example game have stubs/ on it; the library alone does not).
     */
    private void standIn(String serviceType, String providerId, String factoryClassName, Map config) {
        if (onClassPath(factoryClassName)) {
            add(serviceType, providerId, factoryClassName, config);
        }
    }

    private static boolean onClassPath(String className) {
        try {
            // Class.forName also initializes the class and runs its static initializers; only
            // ClassNotFoundException becomes false, and other loading errors reach the caller.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * A provider config from alternating keys and values.
     */
    private static Map config(String... keysAndValues) {
        Map config = new HashMap();
        // The i + 1 bound drops an unpaired trailing key: config("a", "b", "c") gives {a=b}, and
        // no arguments give an empty map.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return config;
    }
}
