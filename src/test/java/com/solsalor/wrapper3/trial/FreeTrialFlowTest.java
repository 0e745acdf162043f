/*
 * Runs the free-trial path end to end under Robolectric against a local AcsServerStub. The
 * launcher gets the server settings and one shipped language, and the trial is granted through
 * config entries. Tapping the offer's trial link must then start both the game and the countdown
 * service. Pausing and resuming the game checks the background and foreground states. The
 * countdown then runs while the shadow clock is stepped until the controller reports
 * FREE_TRIAL_EXPIRED, and the test checks the relaunched launcher, its buy and exit links, and
 * that a new game is refused. The @Config instruments WIntentService and FreeTrialTracker so that
 * their time calls go through Robolectric's shadow clock, which the test moves.
 */
package com.solsalor.wrapper3.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.dispatch.DefaultExecutorRegistry;
import com.solsalor.sdk.billing.spi.impl.PurchaseResultHandlerActivity;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.StorageKeys;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.store.StubStore;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WIntentService;
import com.solsalor.wrapper3.WrapperActivity;
import com.solsalor.wrapper3.WrapperContextImpl;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A free trial taken from the flow's trial choice: the game is launched and the expiry scheduled;
 * once the clock has passed the trial's end, the countdown brings the wrapper back with the expiry
 * screen and the game is refused. The trial clock and the countdown read the test's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.solsalor.wrapper3.WIntentService", "com.solsalor.wrapper3.lifecycle.FreeTrialTracker"})
public class FreeTrialFlowTest {

    // Asserted equal to the countdown intent's delay extra; it is also the length written to
    // TRIAL_SECONDS_LEFT and the same 600 that AcsServerStub's trial link sets, so the clock loop
    // needs at least ten one-minute steps to pass the end.
    private static final int TRIAL_SECONDS = 600;

    /**
     * The game's launcher activity.
     */
    public static class Launcher extends WrapperActivity {
        /**
         * The test asserts that the first activity started after the trial link names this class.
         */
        @Override
        protected String getGameActivityName() {
            return Game.class.getName();
        }
    }

    /**
     * A game activity that asks the wrapper whether it may run, and tells it when it is resumed
     * and paused.
     */
    public static class Game extends Activity {
        /**
         * Holds what WrapperActivity.start answered in onCreate: true for the game started during
         * the trial, and false for the game built after expiry, as the final assertions check.
         */
        boolean allowed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            allowed = WrapperActivity.start(this);
        }

        /**
         * These resume and pause calls are what the test relies on to move the controller between
         * FREE_TRIAL_RUNNING and FREE_TRIAL_RUNNING_IN_BACKGROUND.
         */
        @Override
        protected void onResume() {
            super.onResume();
            WrapperActivity.resume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            WrapperActivity.pause(this);
        }
    }

    private AcsServerStub server;
    private ShadowApplication app;

    // Runs before each test. It resets the wrapper's process state and starts a server on a free
    // loopback port with the default executor registry. It also installs StubStore on the
    // application and keeps the application's shadow for reading the activities and services that
    // were started.
    @Before
    public void newProcess() throws Exception {
        WrapperTestSupport.newProcess();
        server = new AcsServerStub(DefaultExecutorRegistry.getRegistry());
        server.start();
        StubStore.install(RuntimeEnvironment.getApplication());
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Runs even when the test fails, so the next test's server does not share this one.
        server.stop();
    }

    // Read anew at every assertion because the countdown changes the state from its own thread.
    private static AppState state() {
        return WrapperContextImpl.getInstance().getController().getState();
    }

    @Test
    public void trialFromTheFlowRunsTheGameUntilItsEnd() throws Exception {
        // The settings the wrapper loads at its start: where its server is.
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class);
        // The context is taken before setup so that the server URL and poll setting are already in
        // the config when the launcher starts.
        ClientContextApi client = ActivityWrapperContext.forActivity(launcher.get());
        client.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        client.getConfig().put(new StringEntry(ErrorMessages.POLL_DURATION, "60"));
        // One language: the flow asks the server for its offer at once.
        WrapperTestSupport.shipLanguages(client.getConfig(), "{1}");
        launcher.setup();
        // Drains the main looper so the launcher's start work, including the offer it shows, has
        // run before the tracker is bound and the trial link is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WrapperTestSupport.bindTracker();

        // The trial choice: the test grants the trial (the trial clock's start and length), and
        // the offer's trial link sets the trial's length and starts it.
        ActionItem config = client.getConfig();
        // The trial's start is ShadowSystem's current time, the same clock the countdown loop
        // later advances, so elapsed trial time comes only from the test's steps.
        config.put(new StringEntry(StorageKeys.LAST_USER_NAME, client.getDeviceInfo().getSubscriberId()));
        config.put(new IntEntry(StorageKeys.TRIAL_STATE, Integer.valueOf(1)));
        config.put(new LongEntry(StorageKeys.TRIAL_START_TIME, Long.valueOf(ShadowSystem.currentTimeMillis())));
        config.put(new LongEntry(StorageKeys.TRIAL_SECONDS_LEFT, Long.valueOf(TRIAL_SECONDS)));
        WrapperTestSupport.tap(WrapperTestSupport.link(launcher.get(), "Start the free trial"));

        assertEquals(AppState.FREE_TRIAL_RUNNING, state());
        // getNextStartedActivity and getNextStartedService each take the oldest recorded intent,
        // so the relaunch read later sees only intents started after the game.
        Intent game = app.getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        Intent countdown = app.getNextStartedService();
        assertEquals(WIntentService.class.getName(), countdown.getComponent().getClassName());
        // The default of 0 makes the check fail if the extra is missing.
        assertEquals(TRIAL_SECONDS, countdown.getIntExtra(WIntentService.EXTRA_DELAY_SECONDS, 0));
        // Building the game from the recorded intent runs onCreate, so allowed holds the wrapper's
        // answer while the trial runs.
        ActivityController<Game> running = Robolectric.buildActivity(Game.class, game).setup();
        assertTrue(running.get().allowed);
        // The game paused puts the trial in the background; resumed, it runs in front again.
        running.pause();
        assertEquals(AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND, state());
        running.resume();
        assertEquals(AppState.FREE_TRIAL_RUNNING, state());

        // The countdown waits on its own thread while the test moves the clock on, a minute at a
        // time, past the trial's end.
        Robolectric.buildService(WIntentService.class, countdown).create().startCommand(0, 1);
        // Each pass moves the shadow clock a minute, then gives the countdown thread 100 ms of
        // real time, then drains the main looper for work posted there. With 600 seconds that
        // takes at least ten passes. The cap of 100 passes stops a stuck countdown from hanging
        // the test, and the assertion below then fails.
        for (int i = 0; i < 100 && state() != AppState.FREE_TRIAL_EXPIRED; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AppState.FREE_TRIAL_EXPIRED, state());

        // The wrapper comes back and shows the expiry screen, which the server sends when the
        // client reports it missing; the game is refused.
        Intent back = app.getNextStartedActivity();
        // If the countdown changed the state without starting the launcher again, this is null.
        assertNotNull(back);
        assertEquals(Launcher.class.getName(), back.getComponent().getClassName());
        // Setup followed by an idle lets the relaunched launcher report the missing expiry view
        // and show the server's answer before the config flag is read.
        Launcher expired = Robolectric.buildActivity(Launcher.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.get(ErrorMessages.KEY_TRIAL_EXPIRED, BooleanEntry.DEFAULT).getValue());
        // Its buy link starts the store's purchase flow, its exit link ends the app.
        WrapperTestSupport.tap(WrapperTestSupport.link(expired, "Buy the game"));
        // Read from the expired launcher's own shadow, because that activity starts the purchase
        // flow.
        Intent purchase = shadowOf(expired).getNextStartedActivity();
        assertEquals(PurchaseResultHandlerActivity.class.getName(), purchase.getComponent().getClassName());
        // A fresh game built without any intent asks the wrapper after expiry and must be refused.
        assertFalse(Robolectric.buildActivity(Game.class).create().get().allowed);
        WrapperTestSupport.tap(WrapperTestSupport.link(expired, "Exit"));
        // ShadowProcess only records the kill of this pid, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
