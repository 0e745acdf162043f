/*
 * Checks the interstitial phases around the free trial, starting from WrapperStartTest's launcher.
 * Before each test it resets the process and installs a NoOpAdController. It also clears
 * RecordingInterstitialProvider's recorded calls and starts an AcsServerStub on the client's
 * executor registry. Both trial ad phases are enabled with seven trial days, then the launcher is
 * set up and a 600-second trial is granted through config. One test dispatches the server's
 * interstitial message first and follows the trial link through the ad before the trial, the
 * resumed launcher and the ad after it. The other taps the link with no provider configured.
 */
package com.solsalor.wrapper3.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.StorageKeys;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ReturnFlowAction;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.interstitial.RecordingInterstitialProvider;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContextImpl;
import com.solsalor.wrapper3.WrapperStartTest;
import com.solsalor.wrapper3.WrapperTestSupport;
import com.solsalor.wrapper3.lifecycle.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The interstitial phases around the free trial, from the launcher: the server's interstitial
 * settings and message, the offer's trial link, the ad before the trial, the trial once the
 * launcher is back from it, and the ad after the trial.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialAdPhasesTest {

    private ActivityController<WrapperStartTest.Launcher> launcher;
    private ClientContextApi client;
    private ActionItem config;
    private AcsServerStub server;

    @Before
    public void startLauncher() throws Exception {
        WrapperTestSupport.newProcess();
        // TrialManager's ad controller is set through a static call, so each test sets it again
        // rather than inheriting one from an earlier test.
        TrialManager.setAds(new NoOpAdController(null, null));
        // The recorded calls are static and outlive each test. Clearing them here is what lets the
        // second test expect an empty list.
        RecordingInterstitialProvider.clearCalls();
        launcher = Robolectric.buildActivity(WrapperStartTest.Launcher.class);
        client = ActivityWrapperContext.forActivity(launcher.get());
        // Unlike FreeTrialFlowTest, this server runs on the client's own executor registry rather
        // than the default one.
        server = new AcsServerStub(client.getExecutorRegistry());
        server.start();
        config = client.getConfig();
        config.put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        // All of these settings are written before setup, so the launcher reads them at its start.
        config.put(new BooleanEntry(ErrorMessages.BEFORE_FREE_TRIAL_ENABLED, Boolean.TRUE));
        config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_ENABLED, Boolean.TRUE));
        config.put(new IntEntry(ErrorMessages.FREE_TRIAL_DAYS, Integer.valueOf(7)));
        config.put(new IntEntry(ErrorMessages.INTERSTITIAL_MAX_ATTEMPTS, Integer.valueOf(1)));
        config.put(new IntEntry(ErrorMessages.INTERSTITIAL_RETRY_DELAY, Integer.valueOf(1)));
        WrapperTestSupport.shipLanguages(config, "{1}");
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();
        WrapperTestSupport.bindTracker();

        // The test grants the trial with its own call (the trial clock's start and length).
        config.put(new StringEntry(StorageKeys.LAST_USER_NAME, client.getDeviceInfo().getSubscriberId()));
        config.put(new IntEntry(StorageKeys.TRIAL_STATE, Integer.valueOf(1)));
        config.put(new LongEntry(StorageKeys.TRIAL_START_TIME, Long.valueOf(ShadowSystem.currentTimeMillis())));
        config.put(new LongEntry(StorageKeys.TRIAL_SECONDS_LEFT, Long.valueOf(600)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Takes the oldest recorded started activity of the whole application and gives null when none
     * is left. The first test relies on that null to show the game has not started yet.
     */
    private static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void adsBeforeAndAfterTheTrialShowAroundIt() throws Exception {
        // The server's interstitial message names the ad stand-in.
        ReturnFlowAction interstitials = new ReturnFlowAction();
        // The provider named recorder gets an empty params map. The assertion below shows the
        // dispatch configured and then initialised it, in that order.
        interstitials.providers.add("recorder");
        interstitials.params.put("recorder", new HashMap());
        client.getActionDispatcher().dispatch(interstitials);
        assertEquals(Arrays.asList("recorder.configure", "recorder.init"), RecordingInterstitialProvider.getCalls());

        // The trial link: the ad before the trial shows, the game waits.
        WrapperTestSupport.tap(WrapperTestSupport.link(launcher.get(), "Start the free trial"));
        // Checked with contains, so other calls recorded around showAd do not matter.
        assertTrue(RecordingInterstitialProvider.getCalls().contains("recorder.showAd"));
        assertNull(startedActivity());

        // Back from the ad, the launcher resumes: the trial starts, with the days saved before the ad.
        launcher.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppState.FREE_TRIAL_RUNNING, WrapperContextImpl.getInstance().getController().getState());
        assertEquals(WrapperStartTest.GameActivity.class.getName(), startedActivity().getComponent().getClassName());
        // Still 7, the value from setup, after the ad has come and gone.
        assertEquals(7, config.get(ErrorMessages.FREE_TRIAL_DAYS, IntEntry.DEFAULT).getValue().intValue());

        // The launcher back after the trial: the ad after it shows, once.
        RecordingInterstitialProvider.clearCalls();
        launcher.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordingInterstitialProvider.getCalls().contains("recorder.showAd"));
        // A TrialManager newly made from the client and the wrapper reports no trial in progress
        // once the ad after the trial has shown.
        assertFalse(TrialManager.create(false, client, WrapperContextImpl.getInstance()).isInTrial());
    }

    @Test
    public void withoutAnAdTheTrialLinkStartsTheTrialAtOnce() throws Exception {
        // No interstitial message was dispatched in this test, so the tap goes straight to the
        // game.
        WrapperTestSupport.tap(WrapperTestSupport.link(launcher.get(), "Start the free trial"));

        // The ad after the trial is still queued.
        assertEquals(WrapperStartTest.GameActivity.class.getName(), startedActivity().getComponent().getClassName());
        // The pending flag stays true while no provider has been called, which the next assertion
        // confirms.
        assertTrue(config.get(ErrorMessages.AFTER_FREE_TRIAL_PENDING, BooleanEntry.DEFAULT).getValue());
        assertTrue(RecordingInterstitialProvider.getCalls().isEmpty());
    }
}
