/*
 * Drives a SunshineActivity subclass under Robolectric against a local AcsServerStub and checks
 * three things: the module registration the server receives, the buttons the first screen shows,
 * and the game Intent started once a choice is made. Each test clears the ClientContext singleton,
 * points the config's server URL at the stub and flushes it, and only then builds the Launcher, so
 * the delegate starts against the stub. The static waitForButtons helper drains the main looper
 * and walks the view tree, and is public so other tests can wait on their own host activity.
 */
package com.solsalor.client.sunshine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.sunshine.data.ModuleData;
import com.solsalor.stubs.acs.AcsServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The overlay started from a SunshineActivity: the delegate registers the modules with the ACS
 * stand-in, runs language-select first (its selector shows on the host activity), and once the
 * modules are done the game activity is launched by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {

    /** The game's launcher: the overlay host. */
    public static class Launcher extends SunshineActivity {
        @Override
        protected String getDefaultActivityName() {
            // The third test expects this name as the component of the started Intent, so renaming
            // Game or changing this return breaks that assertion.
            return Game.class.getName();
        }
    }

    /** The game activity the overlay launches. */
    public static class Game extends Activity {
    }

    private AcsServerStub server;
    private Launcher launcher;

    @Before
    public void startOverlay() throws Exception {
        // ClientContext keeps a static instance; nulling it through reflection makes getInstance
        // build a fresh context for each test instead of reusing one bound to an earlier test's
        // activity and config.
        Field instance = ClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A plain Activity seeds the context, not the Launcher, so the config can be written
        // before the delegate ever runs.
        ClientContextApi context = ClientContext.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        server = new AcsServerStub(context.getExecutorRegistry());
        server.start();
        // Flushed, since the delegate reloads the settings.
        context.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        context.getConfig().flush();

        // Built only after the flush, so the delegate reads the stub's URL; setup() runs create,
        // start and resume.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List waitForButtons() throws InterruptedException {
        return waitForButtons(launcher);
    }

    /**
     * Runs the UI thread until the host shows a button, or fails after 10 seconds.
     */
    public static List waitForButtons(Activity host) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give the 10-second limit; each round drains the main
        // looper first, so posted UI work runs before the view tree is searched.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A fresh list each round means a partly drawn screen never adds the same button
            // twice.
            List buttons = new ArrayList();
            collectButtons(host.getWindow().getDecorView(), buttons);
            if (!buttons.isEmpty()) {
                return buttons;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen shown");
    }

    /**
     * Depth-first walk: a Button is collected and not descended into, and other ViewGroups are
     * recursed in child order, so the list follows layout order, which the tests rely on when they
     * take index 0 or 1.
     */
    private static void collectButtons(View view, List buttons) {
        if (view instanceof Button) {
            buttons.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), buttons);
            }
        }
    }

    @Test
    public void modulesAreRegisteredAndLanguageSelectShowsFirst() throws Exception {
        List buttons = waitForButtons();

        ModuleData registration = null;
        // Scans every received message and keeps the last ModuleData, so if registration is sent
        // more than once, the latest copy is checked.
        for (Iterator it = server.getReceived().iterator(); it.hasNext(); ) {
            Object message = it.next();
            if (message instanceof ModuleData) {
                registration = (ModuleData) message;
            }
        }
        assertNotNull("no module registration", registration);
        // containsAll lets the registration carry more modules than these three.
        assertTrue(registration.modules.keySet().containsAll(java.util.Arrays.asList(
                new String[] {"language-select", "client-update", "premium-wrapper"})));
        // The stand-in offers English and German.
        assertEquals(2, buttons.size());
        assertEquals("English", ((Button) buttons.get(0)).getText().toString());
    }

    @Test
    public void launcherRestoredInANewProcessShowsItsModule() throws Exception {
        waitForButtons();
        // A new process: Android restores the launcher from its saved state, the shared delegate is fresh.
        Field shared = SunshineActivity.class.getDeclaredField("sdk");
        shared.setAccessible(true);
        ((ActivityDelegate) shared.get(null)).sdk = null;
        // setup(Bundle) passes a non-null saved state, so creation takes the restore path; both
        // language buttons must still come back.
        launcher = Robolectric.buildActivity(Launcher.class).setup(new Bundle()).get();

        assertEquals(2, waitForButtons().size());
    }

    @Test
    public void choosingALanguageRunsTheOtherModulesAndLaunchesTheGame() throws Exception {
        Button german = (Button) waitForButtons().get(1);
        // The game is launched only when unlocked: here the test's own call makes it purchased.
        ClientContext.getInstance().getConfig().put(new BooleanEntry(Constants.PURCHASED_KEY, Boolean.TRUE));
        ClientContext.getInstance().getConfig().flush();
        // The flag is flushed before the click because the game launch follows the click; without
        // it the polling loop below runs out and the test fails with "game not launched".
        german.performClick();

        Intent launched = null;
        // Same 200 × 50 ms budget as waitForButtons; getNextStartedActivity consumes the Intent it
        // returns, so the loop stops at the first one.
        for (int i = 0; i < 200 && launched == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (launched == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("game not launched", launched);
        assertEquals(Game.class.getName(), launched.getComponent().getClassName());
        // The second button, German in collectButtons' order, must leave "de" as the stored
        // language code.
        assertEquals("de", ClientContext.getInstance().getConfig().getString(Constants.LANGUAGE_CODE_ID).getValue());
    }
}
