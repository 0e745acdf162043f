package com.solsalor.wrapper3.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.sdk.interstitial.service.InterstitialConfig;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.stubs.interstitial.RecordingInterstitialProvider;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;
import com.solsalor.wrapper3.lifecycle.WrapperController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The interstitial phases around the free trial: the ad before it, the trial start after that ad,
 * the ad after it, each on the provider map's ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialAdPhasesTest {

    private ClientContextApi client;
    private ActionItem config;
    private WrapperContext host;
    private final List<Object> dispatched = new ArrayList<Object>();

    @Before
    public void newProcess() throws Exception {
        reset(ClientContext.class, "instance");
        reset(InterstitialContext.class, "instance");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = ClientContext.getInstance(activity);
        InterstitialContext.getInstance(client);
        TrialManager.setAds(new NoOpAdController(null, null));
        RecordingInterstitialProvider.clearCalls();

        config = client.getConfig();
        config.put(new BooleanEntry(ErrorMessages.BEFORE_FREE_TRIAL_ENABLED, Boolean.TRUE));
        config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_ENABLED, Boolean.TRUE));
        config.put(new IntEntry(ErrorMessages.FREE_TRIAL_DAYS, Integer.valueOf(7)));
        config.put(new IntEntry(ErrorMessages.INTERSTITIAL_MAX_ATTEMPTS, Integer.valueOf(1)));
        config.put(new IntEntry(ErrorMessages.INTERSTITIAL_RETRY_DELAY, Integer.valueOf(1)));

        final WrapperController controller = (WrapperController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WrapperController.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("dispatch")) {
                            dispatched.add(args[0]);
                        }
                        return null;
                    }
                });
        host = (WrapperContext) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WrapperContext.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getController") ? controller : null;
                    }
                });
        // The wrapper's first resume, as WrapperActivity makes it, before any server message.
        assertFalse(TrialManager.create(false, client, host).isInTrial());
    }

    private static void reset(Class owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The server's interstitial message, as InterstitialHandler passes it on.
     */
    private void initAds() {
        Map params = new HashMap();
        params.put("recorder", new HashMap());
        TrialManager.initAds(new InterstitialConfig(config, Arrays.asList("recorder")), params);
    }

    private List<String> callsSince(int from) {
        List<String> calls = RecordingInterstitialProvider.getCalls();
        return calls.subList(from, calls.size());
    }

    @Test
    public void adsBeforeAndAfterTheTrialCallTheProviderInOrder() {
        initAds();
        assertEquals(Arrays.asList("recorder.configure", "recorder.init"), callsSince(0));

        // The trial choice: the ad before the trial is prepared and shown.
        TrialManager choice = TrialManager.create(true, client, host);
        assertTrue(choice.isInTrial());
        choice.updateTrial();
        assertEquals(Arrays.asList("recorder.setEventListener", "recorder.isAvailable", "recorder.showAd"), callsSince(2));
        assertTrue(dispatched.isEmpty());

        // Back from the ad: the trial starts, with the days saved before the ad.
        TrialManager begin = TrialManager.create(false, client, host);
        assertTrue(begin.isInTrial());
        begin.updateTrial();
        assertEquals(Arrays.asList((Object) LifecycleTransition.START_FREE_TRIAL), dispatched);
        assertEquals(7, config.get(ErrorMessages.FREE_TRIAL_DAYS, IntEntry.DEFAULT).getValue().intValue());
        assertEquals(Arrays.asList("recorder.setEventListener"), callsSince(5));

        // Back after the trial: the ad after it is shown, once.
        TrialManager after = TrialManager.create(false, client, host);
        assertTrue(after.isInTrial());
        after.updateTrial();
        assertEquals(Arrays.asList("recorder.setEventListener", "recorder.isAvailable", "recorder.showAd"), callsSince(6));
        assertFalse(TrialManager.create(false, client, host).isInTrial());
    }

    @Test
    public void wrapperLifecycleIsForwardedToTheProvider() {
        initAds();
        TrialManager.resetAds();
        TrialManager.showAd();
        TrialManager.hideAd();
        TrialManager.pauseAd();
        TrialManager.resumeAd();

        assertEquals(Arrays.asList("recorder.onStart", "recorder.onResume", "recorder.onPause", "recorder.onStop",
                "recorder.onDestroy"), callsSince(2));
    }

    @Test
    public void withoutAnAdTheTrialChoiceStartsTheTrialAtOnce() {
        TrialManager choice = TrialManager.create(true, client, host);

        // LaunchGameAction then starts the trial itself; the ad after it is still queued.
        assertFalse(choice.isInTrial());
        assertTrue(config.get(ErrorMessages.AFTER_FREE_TRIAL_PENDING, BooleanEntry.DEFAULT).getValue());
        assertTrue(RecordingInterstitialProvider.getCalls().isEmpty());
    }
}
