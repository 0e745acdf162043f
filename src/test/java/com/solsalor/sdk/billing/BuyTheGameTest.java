/*
 * Runs the game purchase end to end through the wrapper: a tap on a billing link starts the
 * store's purchase flow, whose Intent opens PurchaseResultHandlerActivity, and the tests then
 * check what AcsServerStub received, the PURCHASED_KEY flag and the pages shown. Setup simulates a
 * fresh process, installs StubStore on the Robolectric application and writes the server settings
 * and languages into the launcher's config, before the launcher is set up. Each test calls
 * launcher.setup() itself, which lets the second test add its error texts first. The shared buy
 * helper requires the result activity to finish.
 */
package com.solsalor.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.solsalor.sdk.billing.spi.impl.PurchaseResultHandlerActivity;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.billing.model.ValidationRequest;
import com.solsalor.shared.ui.Text;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.store.StubStore;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperStartTest;
import com.solsalor.wrapper3.WrapperTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.Iterator;

/**
 * The purchase of the game, through the wrapper's own wiring: the offer's Buy link is a billing
 * action, which goes to the billing manager, which loads the store stand-in's provider from the ACS
 * stand-in's service config and starts its purchase flow.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTheGameTest {

    /**
     * The offer's Buy link: the game, sold by the billing provider of the ACS stand-in's service
     * config.
     */
    private static final String BUY_LINK = Constants.BILLING_ACTION_ID
            + "$sdkName=stubstore&productId=gold&itemType=IN_APP";

    /**
     * Built but not set up in setUp, so settings can be written before the activity is created.
     */
    private ActivityController<WrapperStartTest.Launcher> launcher;
    private ActionItem settings;
    private AcsServerStub server;

    @Before
    public void setUp() throws Exception {
        WrapperTestSupport.newProcess();
        StubStore.install(RuntimeEnvironment.getApplication());
        launcher = Robolectric.buildActivity(WrapperStartTest.Launcher.class);
        // Kept for the whole test: the assertions read PURCHASED_KEY back through this same
        // config.
        settings = ActivityWrapperContext.forActivity(launcher.get()).getConfig();
        server = new AcsServerStub(ActivityWrapperContext.forActivity(launcher.get()).getExecutorRegistry());
        server.start();
        settings.put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        settings.put(new StringEntry(ErrorMessages.POLL_DURATION, "60"));
        WrapperTestSupport.shipLanguages(settings, "{1}");
        // One flush after all the writes, so the launcher, which starts later, finds them.
        settings.flush();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the buy link and lets the store answer: the result activity closes.
     */
    private void buy(String link) throws Exception {
        WrapperTestSupport.tap(link);

        // The purchase flow's Intent opens the result activity, which shows the store's screen.
        Intent flow = shadowOf(launcher.get()).getNextStartedActivity();
        // Taken from the launcher's shadow, so the purchase flow must be started from the
        // launcher; null here means the tap never reached billing.
        assertNotNull(flow);
        assertEquals(PurchaseResultHandlerActivity.class.getName(), flow.getComponent().getClassName());
        // Built from the captured Intent, so the result activity sees the extras the purchase flow
        // put there.
        PurchaseResultHandlerActivity handler = Robolectric.buildActivity(PurchaseResultHandlerActivity.class, flow)
                .setup().get();
        // The store answers on the main looper; the answer is handled on a worker thread.
        for (int i = 0; i < 200 && !handler.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(handler.isFinishing());
    }

    @Test
    public void buyingTheGameEndsUnpaidAndTheGameStaysLocked() throws Exception {
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();

        // No payNextPurchase call comes before this buy, so StubStore answers unpaid.
        buy(BUY_LINK);

        // The store answers unpaid: nothing is validated or unlocked.
        for (Iterator it = server.getReceived().iterator(); it.hasNext();) {
            assertFalse(it.next() instanceof ValidationRequest);
        }
        // BooleanEntry.DEFAULT is the fallback when the key was never written; the flag must read
        // false either way.
        assertFalse(settings.get(Constants.PURCHASED_KEY, BooleanEntry.DEFAULT).getValue());
    }

    @Test
    public void aPaidPurchaseThatTheServerRefusesShowsTheErrorThenTheOffer() throws Exception {
        // The error text and its button label go in before launcher.setup(), so the wrapper has
        // them when the refused validation needs them.
        settings.put(new Text(ErrorMessages.PURCHASE_ERROR, "The purchase failed."));
        settings.put(new Text(ErrorMessages.ERROR_CHOICE, "Close"));
        settings.flush();
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the next purchase is paid; the Buy link is found by its label on the launcher's
        // page instead of using BUY_LINK.
        StubStore.payNextPurchase();
        buy(WrapperTestSupport.link(launcher.get(), "Buy the game"));

        // The server refuses the validation: the error text shows with its close button, which
        // goes back to the offer; the app stays up and the game locked.
        String close = WrapperTestSupport.link(launcher.get(), "Close");
        String page = WrapperTestSupport.pages(launcher.get()).toString();
        assertTrue(page.contains("The purchase failed."));
        // The missing "Buy the game" shows that the error replaced the offer rather than being
        // added to it.
        assertFalse(page.contains("Buy the game"));
        WrapperTestSupport.tap(close);
        assertNotNull(WrapperTestSupport.link(launcher.get(), "Buy the game"));
        assertFalse(launcher.get().isFinishing());
        // wasKilled on the test's own pid checks that the refusal did not kill the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(settings.get(Constants.PURCHASED_KEY, BooleanEntry.DEFAULT).getValue());
    }
}
