/*
 * Applies server-supplied billing settings to a service. On first use it dispatches the provider
 * map from the lookup and reads the reply the dispatch leaves in the shared object store under
 * "serviceConfig", then caches that map for later calls. Configuration looks up the "billing"
 * section, then the entry keyed by the service's provider, and hands it to the service only when
 * both exist.
 */
package com.solsalor.client.spi;

import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.message.StringSetMapData;
import com.solsalor.util.LogTag;

import java.util.Map;

public class ServiceConfigurator {

    private static final String TAG = LogTag.COMMON.getTag(ServiceConfigurator.class);

    private final ServiceLookup providerManager;
    private final ActionDispatcher dispatcher;
    private final ObjectStore store;
    private Map serviceConfig;

    public ServiceConfigurator(ServiceLookup providerManager, ActionDispatcher dispatcher,
            ObjectStore store) {
        this.providerManager = providerManager;
        this.dispatcher = dispatcher;
        this.store = store;
    }

    /**
     * Relies on the dispatcher putting the server's answer into the store before dispatch returns.
     * A FlowException becomes a ProviderException and leaves the cache unassigned, so the next
     * configure call tries again.
     */
    private void loadServiceConfig() throws ProviderException {
        StringSetMapData request = new StringSetMapData();
        request.setsByKey = providerManager.getProviders();
        try {
            dispatcher.dispatch(request);
            this.serviceConfig = (Map) store.get("serviceConfig");
        } catch (FlowException ex) {
            throw new ProviderException("Could not retrieve service config from server", ex);
        }
    }

    public void configure(Service service) throws ProviderException {
        if (this.serviceConfig == null) {
            loadServiceConfig();
        }

        Map config = (Map) this.serviceConfig.get("billing");
        if (config != null) {
            Map billingProviderConfig = (Map) config.get(service.getProvider());

            if (billingProviderConfig != null) {
                service.configure(billingProviderConfig);
            }
        }
    }
}
