/*
 * Tests ChainedInterstitialService with only the "recorder" provider, and the ads facade's
 * advertising id on a Robolectric host without Play services. Each test clears the static instance
 * fields of ClientContext and InterstitialContext, rebuilds both around a new activity and clears
 * RecordingInterstitialProvider's recorded calls, so singletons and recorded calls from earlier
 * tests do not leak into the next.
 */
package com.solsalor.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.exception.ServiceException;
import com.solsalor.sdk.interstitial.service.ChainedInterstitialService;
import com.solsalor.sdk.interstitial.service.InterstitialConfig;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.message.AdvertisingIdMessage;
import com.solsalor.stubs.interstitial.RecordingInterstitialProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The interstitial chain over the provider map's ad stand-in, and the advertising id on a host
 * without Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialChainTest {

    private ClientContextApi client;

    @Before
    public void newProcess() throws Exception {
        reset(ClientContext.class, "instance");
        reset(InterstitialContext.class, "instance");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = ClientContext.getInstance(activity);
        // Called only to create the instance, which requireInstance in the second test depends on.
        InterstitialContext.getInstance(client);
        RecordingInterstitialProvider.clearCalls();
    }

    /**
     * field.set(null, null) works only for static fields, which is all this helper is used on.
     */
    private static void reset(Class owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private ChainedInterstitialService chain(Map params) {
        // Both limits go into the config before InterstitialConfig is built from it.
        client.getConfig().put(new IntEntry(ErrorMessages.INTERSTITIAL_MAX_ATTEMPTS, Integer.valueOf(1)));
        client.getConfig().put(new IntEntry(ErrorMessages.INTERSTITIAL_RETRY_DELAY, Integer.valueOf(1)));
        ChainedInterstitialService chain = new ChainedInterstitialService(
                new InterstitialConfig(client.getConfig(), Arrays.asList("recorder")), params);
        // Registered before init, so the chain is already known to the registry when init runs.
        client.getExecutorRegistry().register(chain);
        chain.init(null);
        return chain;
    }

    @Test
    public void providerWithoutInitPropertiesIsSkipped() {
        ChainedInterstitialService chain = chain(Collections.emptyMap());

        // With an empty params map the recorder gets only "configure", prepareAd reports false,
        // and getProvider gives an empty string, not null.
        assertFalse(chain.prepareAd());
        assertEquals("", chain.getProvider());
        assertEquals(Arrays.asList("recorder.configure"), RecordingInterstitialProvider.getCalls());
    }

    @Test
    public void withoutPlayServicesTheAdvertisingIdIsEmpty() {
        try {
            // Must throw ServiceException on this host; reaching fail means a value came back.
            InterstitialContext.requireInstance().getAdsFacade().getAdvertisingId();
            fail("no Play services on this host");
        } catch (ServiceException expected) {
        }

        final String[] id = new String[1];
        // The assertion right after register needs setAdvertisingId to have run within register,
        // with an empty string; had it not run, id[0] would still be null.
        client.getExecutorRegistry().register(new AdvertisingIdMessage() {
            @Override
            public void setAdvertisingId(String advertisingId) {
                id[0] = advertisingId;
            }
        });
        assertEquals("", id[0]);
    }
}
