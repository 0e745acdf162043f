/*
 * Sends each analytics call to a set of providers obtained from the service registry under the
 * "analytics" type. The constructor reads excluded provider names from the client configuration,
 * drops the matching providers, then initializes the rest. After that, each public method loops
 * over the remaining set and forwards the same call to every provider in it. Lifecycle hooks
 * (pause, resume), the session id and event logging all share that one set, so only providers that
 * survived construction ever receive calls.
 */
package com.solsalor.client.analytics;

import android.content.Context;

import com.solsalor.client.analytics.event.Event;
import com.solsalor.client.context.ClientContext;
import com.solsalor.client.spi.ProviderException;
import com.solsalor.client.spi.ServiceLookup;
import com.solsalor.shared.config.wrapper.MapEntry;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AnalyticsManager {
    /**
     * Providers still active after exclusion; it becomes an empty set if a ProviderException is
     * thrown during construction.
     */
    private Set analyticsProviders;
    private Collection excludedProviders;

    private static final String ANALYTICS_TYPE = "analytics";

    public AnalyticsManager(Context context, ServiceLookup serviceRegistry) {
        try {
            // Excluded names are the values of the config map. When the key is absent, the default
            // entry wraps an empty map, so nothing is excluded.
            excludedProviders = ClientContext.getInstance().getConfig()
                    .get(ErrorMessages.EXCLUDED_ANALYTICS_PROVIDERS,
                            new MapEntry(ErrorMessages.EXCLUDED_ANALYTICS_PROVIDERS, TranscodableHashMap.EMPTY))
                    .getValue().values();
            analyticsProviders = serviceRegistry.getServices(ANALYTICS_TYPE);

            // remove providers that shouldn't be used
            Iterator iterator = analyticsProviders.iterator();
            while (iterator.hasNext()) {
                AnalyticsProvider provider = (AnalyticsProvider) iterator.next();
                // Matches each provider's getProvider() value against the excluded values; removal
                // goes through the iterator so entries can be deleted while the set is being
                // walked.
                if (excludedProviders.contains(provider.getProvider())) {
                    iterator.remove();
                }
            }

            initializeAll(context);
        } catch (ProviderException e) {
            // With no providers, every later broadcast method loops zero times and does nothing.
            analyticsProviders = new HashSet();
        }
    }

    private void initializeAll(Context context) {
        for (AnalyticsProvider c : (Set<AnalyticsProvider>) analyticsProviders) {
            // A provider whose initialize throws is skipped silently but stays in the set and
            // still receives later calls; the remaining providers still get initialized.
            try {
                c.initialize(context);
            } catch (AnalyticsException e) {
                // ignore
            }
        }
    }

    public void pauseAll(Context context) {
        for (AnalyticsProvider c : (Set<AnalyticsProvider>) analyticsProviders) {
            c.pause(context);
        }

    }

    public void trackEvent(Event event) {
        // Events are always logged as untimed; the event supplies its own name and parameter map.
        logEvent(event.getEventName(), event.toParams(), false);
    }

    public void setSessionId(String sessionId) {
        for (AnalyticsProvider c : (Set<AnalyticsProvider>) analyticsProviders) {
            c.setSessionId(sessionId);
        }
    }

    public void recordEvent(String eventId, String key, String value) {
        for (AnalyticsProvider c : (Set<AnalyticsProvider>) analyticsProviders) {
            c.recordEvent(eventId, key, value);
        }
    }

    /**
     * Passes an event to every provider. Events with an empty name are ignored.
     *
     * @param eventName
     *     name of the event
     * @param eventParams
     *     key-value parameters to associate with the event; null is replaced by an empty map
     * @param timed
     *     whether the event is timed
     */
    public void logEvent(String eventName, Map eventParams, boolean timed) {
        if (!StringUtil.isEmpty(eventName)) {
            // params cannot be null
            if (eventParams == null) {
                eventParams = new HashMap();
            }

            for (AnalyticsProvider c : (Set<AnalyticsProvider>) analyticsProviders) {
                c.logEvent(eventName, eventParams, timed);
            }
        }
    }

    public void resumeAll(Context context) {
        for (AnalyticsProvider c : (Set<AnalyticsProvider>) analyticsProviders) {
            c.resume(context);
        }
    }
}
