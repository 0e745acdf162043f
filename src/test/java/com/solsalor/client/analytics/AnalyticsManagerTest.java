package com.solsalor.client.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solsalor.client.analytics.event.BillingSupportedEvent;
import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.client.spi.DefaultServiceProvider;
import com.solsalor.client.spi.DefaultServiceRegistry;
import com.solsalor.client.spi.ProviderKey;
import com.solsalor.client.spi.ServiceLookup;
import com.solsalor.client.spi.ServiceProviderManager;
import com.solsalor.client.spi.ServiceProviderMap;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.wrapper.WrapperService;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.stubs.analytics.RecordingAnalyticsProvider;
import com.solsalor.stubs.analytics.RecordingAnalyticsProviderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Analytics providers load by type through the client context; events reach each provider that
 * the settings do not exclude.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    private Application app;
    private ClientContextApi context;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        context = ClientContext.getInstance(app);
    }

    @Test
    public void eventReachesTheMapProviderThroughTheClientContext() throws Exception {
        Set services = context.getAnalytics().getServices("analytics");
        RecordingAnalyticsProvider provider = (RecordingAnalyticsProvider) services.iterator().next();

        context.getNetworkClient().trackEvent(new BillingSupportedEvent("inapp", true));

        assertSame(provider, context.getAnalytics().getService("analytics", "recorder"));
        assertTrue(provider.isInitialized());
        RecordingAnalyticsProvider.Event event = provider.getEvents().get(provider.getEvents().size() - 1);
        assertEquals("isBillingSupported", event.name);
        assertEquals("true", event.params.get("billingSupported"));
    }

    @Test
    public void excludedProviderGetsNoEvent() throws Exception {
        context.getConfig().put(new WrapperService(ErrorMessages.EXCLUDED_ANALYTICS_PROVIDERS,
                new TranscodableHashMap(Collections.singletonMap("0", "excluded"))));
        ServiceLookup lookup = lookupOf("kept", "excluded");

        AnalyticsManager manager = new AnalyticsManager(app, lookup);
        manager.logEvent("purchase", null, false);
        manager.logEvent("", null, false);

        RecordingAnalyticsProvider kept = (RecordingAnalyticsProvider) lookup.getService("analytics", "kept");
        RecordingAnalyticsProvider excluded = (RecordingAnalyticsProvider) lookup.getService("analytics", "excluded");
        assertEquals(1, kept.getEvents().size());
        assertEquals("purchase", kept.getEvents().get(0).name);
        assertTrue(excluded.getEvents().isEmpty());
        assertFalse(excluded.isInitialized());
    }

    /** A lookup whose map lists the recording stand-in under each of the ids. */
    private static ServiceLookup lookupOf(String... providerIds) {
        final Map types = new HashMap();
        final Map configs = new HashMap();
        final Map providers = new HashMap();
        for (String id : providerIds) {
            types.put(new ProviderKey("analytics", id), RecordingAnalyticsProviderFactory.class.getName());
            configs.put(new ProviderKey("analytics", id), new HashMap());
        }
        providers.put("analytics", new LinkedHashSet(Arrays.asList(providerIds)));
        ServiceProviderMap map = new ServiceProviderMap() {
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
        };
        return new DefaultServiceProvider(new DefaultServiceLoader(),
                new ServiceProviderManager(map, new DefaultServiceRegistry()));
    }
}
