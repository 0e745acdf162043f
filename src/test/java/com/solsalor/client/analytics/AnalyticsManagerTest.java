/*
 * Each test resets the process state and takes the client context for the Robolectric application.
 * One test sends a billing-supported event and checks that the recording provider was initialized
 * and recorded it with its parameter as text. The other first lists that provider under the
 * excluded-providers setting and checks that it was neither initialized nor given the event.
 */
package com.solsalor.client.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solsalor.client.analytics.event.BillingSupportedEvent;
import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.wrapper.MapEntry;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.stubs.analytics.RecordingAnalyticsProvider;
import com.solsalor.wrapper3.WrapperTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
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
    public void setUp() throws Exception {
        WrapperTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        context = ClientContext.getInstance(app);
    }

    @Test
    public void eventReachesTheMapProviderThroughTheClientContext() throws Exception {
        Set services = context.getServiceLookup().getServices("analytics");
        // Takes the first provider in the set and casts it, so the test relies on the recording
        // provider coming first; another provider there fails with ClassCastException.
        RecordingAnalyticsProvider provider = (RecordingAnalyticsProvider) services.iterator().next();

        context.getAnalyticsManager().trackEvent(new BillingSupportedEvent("inapp", true));

        // assertSame shows that lookup by type and name returns the same instance as the set, not
        // a new one.
        assertSame(provider, context.getServiceLookup().getService("analytics", "recorder"));
        assertTrue(provider.isInitialized());
        // Only the last recorded event is checked, so events recorded before it do not affect the
        // result.
        RecordingAnalyticsProvider.Event event = provider.getEvents().get(provider.getEvents().size() - 1);
        assertEquals("isBillingSupported", event.name);
        // The boolean true reaches the provider as the string "true".
        assertEquals("true", event.params.get("billingSupported"));
    }

    @Test
    public void excludedProviderGetsNoEvent() throws Exception {
        // The exclusion setting maps position strings to provider names, so "0" -> "recorder"
        // excludes the only provider. It is set before the first event is tracked.
        context.getConfig().put(new MapEntry(ErrorMessages.EXCLUDED_ANALYTICS_PROVIDERS,
                new TranscodableHashMap(Collections.singletonMap("0", "recorder"))));

        context.getAnalyticsManager().trackEvent(new BillingSupportedEvent("inapp", true));

        RecordingAnalyticsProvider provider = (RecordingAnalyticsProvider) context.getServiceLookup().getService("analytics", "recorder");
        assertTrue(provider.getEvents().isEmpty());
        // Exclusion also prevents initialization, not only delivery.
        assertFalse(provider.isInitialized());
    }
}
