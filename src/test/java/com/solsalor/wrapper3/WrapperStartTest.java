/*
 * Robolectric tests of the wrapper's start, seen from the game's side. Each test begins from a
 * fresh simulated process and builds Launcher or OverlayLauncher through an ActivityController. It
 * stores settings in the launcher's ActionItem and flushes them before setup, then idles the main
 * looper so the posted start work runs. Results are read from the controller's AppState, from the
 * activity the shadows saw started, and from whether GameActivity's call to WrapperActivity.start
 * let it stay. Tests that wait on work off the main thread poll the looper up to a wall-clock
 * limit.
 */
package com.solsalor.wrapper3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.sunshine.ActivityDelegateTest;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.StorageKeys;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.wrapper3.lifecycle.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/**
 * The start: the launcher, a WrapperActivity subclass, started by the host as Android would; the
 * controller handles CREATE_WRAPPER and starts the flow, and the game activity is let in only when
 * the game is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperStartTest {

    /**
     * The game's own activity: it asks the wrapper through the static hook and gives up when
     * refused.
     */
    public static class GameActivity extends Activity {
        /**
         * Result of WrapperActivity.start in onCreate; the tests read it straight after create().
         */
        boolean allowed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            allowed = WrapperActivity.start(this);
            // A refused activity finishes itself, which is what isFinishing() checks in the
            // refusal tests.
            if (!allowed) {
                finish();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Each destroyed game activity reports to the wrapper; in the purchased test this
            // destroy is what leads to GAME_EXITED and the process kill.
            WrapperActivity.stop(this);
        }
    }

    /**
     * The game's launcher: names the game activity.
     */
    public static class Launcher extends WrapperActivity {
        @Override
        protected String getGameActivityName() {
            // The full class name, which the tests compare with the component of the started
            // Intent.
            return GameActivity.class.getName();
        }
    }

    /**
     * The launcher that turns the overlay on: the overlay's modules run on it.
     */
    public static class OverlayLauncher extends Launcher {
        @Override
        protected boolean shouldUseOverlay() {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that contexts, the tracker's list and static state left by an
        // earlier test do not reach this one.
        WrapperTestSupport.newProcess();
    }

    @Test
    public void launcherHandlesCreateWrapperAndStartsTheFlow() throws Exception {
        // The settings of the flow's first screen: the language page for the device's operator,
        // with no SIM the entry for any operator ("000").
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class);
        // The config is taken from the launcher's client context before setup, so the values are
        // in place when the start reads them.
        ActionItem settings = ActivityWrapperContext.forActivity(launcher.get()).getConfig();
        // Operator rows are split by '|' and matched to sets by position: row "000" takes set
        // {1,2}, which picks entries 1 and 2 of the code and name lists, fr Francais and de
        // Deutsch; entry 0 "-" is in no set.
        settings.put(new StringEntry(Constants.OPERATOR_CODES, "23410|000"));
        settings.put(new StringEntry(Constants.OPERATOR_NAMES, "Operator A|Other"));
        settings.put(new IntEntry(Constants.OPERATOR_COUNT_KEY, 2));
        settings.put(new StringEntry(Constants.LANGUAGE_SETS, "{1},{1,2}"));
        settings.put(new StringEntry(Constants.LANGUAGE_CODES, "-|fr|de"));
        settings.put(new StringEntry(Constants.LANGUAGE_NAMES, "-|Francais|Deutsch"));
        // The list template is filled once per language with its link and name, and the result
        // goes into the page template's placeholder; that is what makes the ">Francais</a>" the
        // test looks for.
        settings.put(new StringEntry(Constants.LANGUAGE_LIST_TEMPLATE, "<a href=\"${href}\">${text}</a>"));
        settings.put(new StringEntry(Constants.LANGUAGE_PAGE_TEMPLATE, "<html><body>${PH_ML_O_B}</body></html>"));
        settings.flush();

        launcher.setup();
        // Runs what the start posted to the main looper, so the first screen is built before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        WrapperContext wrapper = WrapperContextImpl.getInstance();
        // With no purchase stored, the flow stays on the launcher: it is resumed, not finishing,
        // and has started no other activity.
        assertEquals(AppState.RESUMED, wrapper.getController().getState());
        assertFalse(launcher.get().isFinishing());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        // The flow's first screen is on the launcher: the page with a link per language.
        List pages = WrapperTestSupport.pages(launcher.get());
        // Exactly one WebView on screen holds HTML: the language page.
        assertEquals(1, pages.size());
        assertTrue(((String) pages.get(0)).contains(">Francais</a>"));
        assertTrue(((String) pages.get(0)).contains(">Deutsch</a>"));
    }

    @Test
    public void overlayLauncherRunsTheModulesAndTheirEndLaunchesTheGame() throws Exception {
        ActivityController<OverlayLauncher> launcher = Robolectric.buildActivity(OverlayLauncher.class);
        ClientContextApi client = ActivityWrapperContext.forActivity(launcher.get());
        AcsServerStub server = new AcsServerStub(client.getExecutorRegistry());
        server.start();
        try {
            client.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
            // The test's own purchase: premium-wrapper lets the game in.
            client.getConfig().put(new BooleanEntry(StorageKeys.PURCHASED, Boolean.TRUE));
            client.getConfig().flush();
            launcher.setup();
            // language-select shows its selector; back ends it and the other modules follow.
            ActivityDelegateTest.waitForButtons(launcher.get());
            // onKeyDown must return true, meaning the launcher takes the back key.
            assertTrue(launcher.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            Intent started = null;
            // Up to 200 rounds of idling plus a 50 ms sleep, about 10 s, until the application's
            // shadow reports a started activity; if none comes, started stays null and the next
            // assertion fails.
            for (int i = 0; i < 200 && started == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
            // Only shouldUseOverlay differs from Launcher, and the sunshine core then holds TRUE
            // under "useOverlay".
            assertEquals(Boolean.TRUE, client.getSunshineCore().get("useOverlay"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void gameActivityIsRefusedWhileNothingIsUnlocked() throws Exception {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class);
        // Languages ship as set {1} but nothing is purchased, so the game activity built next must
        // be refused.
        WrapperTestSupport.shipLanguages(ActivityWrapperContext.forActivity(launcher.get()).getConfig(), "{1}");
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Built without the launcher's Intent; create() runs onCreate and with it
        // WrapperActivity.start.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).create().get();

        assertFalse(game.allowed);
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameActivityInANewProcessWithoutTheLauncherIsRefused() throws Exception {
        // Android brings a game activity back in a new process: no launcher ran there.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).create().get();

        // newProcess cleared the wrapper context and no launcher ran, so start refuses.
        assertFalse(game.allowed);
        assertTrue(game.isFinishing());
    }

    @Test
    public void purchasedSettingsLaunchTheGameAndItsEndEndsTheProcess() throws Exception {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class);
        ClientContextApi client = ActivityWrapperContext.forActivity(launcher.get());
        ActionItem settings = client.getConfig();
        // A stored purchase alone takes the start straight to the game, with no language settings
        // needed.
        settings.put(new BooleanEntry(StorageKeys.PURCHASED, Boolean.TRUE));
        settings.flush();

        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The launcher itself starts the game activity and finishes, and the controller's state
        // becomes GAME_STARTED.
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        assertEquals(AppState.GAME_STARTED, WrapperContextImpl.getInstance().getController().getState());

        // Built with the Intent the launcher started, as Android would deliver it; start now
        // allows it.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, started).create();
        assertTrue(game.get().allowed);

        // The last game activity gone, the wrapper ends the process.
        game.destroy();
        // While a loading view shows, the exit waits a moment on its own thread.
        long giveUp = System.currentTimeMillis() + 3000;
        // The loop ends when the shadow records the kill or after 3 s, idling the looper so the
        // exit's main-thread work can run.
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The state and the kill are both checked after the loop, so a timeout fails here.
        assertEquals(AppState.GAME_EXITED, WrapperContextImpl.getInstance().getController().getState());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
