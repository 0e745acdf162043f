package com.solsalor.wrapper3.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ActionExecutor;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.CloseFlowAction;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.shared.ui.View;
import com.solsalor.stubs.acs.AcsServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start of the wrapper's flow: the language page for the SIM's operator, the choice a tap
 * stores, and the sequence that then asks the ACS stand-in for its offer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    private static final Pattern LINK = Pattern.compile("href=\"action://([^\"]*)\"");

    private TestWrapper test;
    private ActionItem settings;
    private AcsServerStub server;

    @Before
    public void setUp() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("23410");
        test = new TestWrapper();
        settings = test.client.getConfig();

        // The operator 23410 offers German and Italian; the device's locale (en) is neither.
        settings.put(new StringEntry(Constants.OPERATOR_CODES, "20801|23410,23415|000"));
        settings.put(new StringEntry(Constants.OPERATOR_NAMES, "Orange|O2|Other"));
        settings.put(new IntEntry(Constants.OPERATOR_COUNT_KEY, 3));
        settings.put(new StringEntry(Constants.LANGUAGE_SETS, "{1},{2,3},{2}"));
        settings.put(new StringEntry(Constants.LANGUAGE_CODES, "-|fr|de|it"));
        settings.put(new StringEntry(Constants.LANGUAGE_NAMES, "-|Francais|Deutsch|Italiano"));
        settings.put(new StringEntry(Constants.LANGUAGE_LIST_TEMPLATE, "<a href=\"${href}\">${text}</a>"));
        settings.put(new StringEntry(Constants.LANGUAGE_PAGE_TEMPLATE, "<html><body>${PH_ML_O_B}</body></html>"));

        server = new AcsServerStub(test.client.getSharedState());
        server.start();
        settings.put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs a tapped action:// link as the page's web client does: off the main thread.
     */
    private void tap(final String link) throws Exception {
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    test.flowManager.processActionUrl(link);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        thread.start();
        thread.join(30000);
        if (failure[0] != null) {
            throw failure[0];
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheLanguagePageAndATapGoesOnToTheOffer() throws Exception {
        test.flow.handleStart(false);
        shadowOf(Looper.getMainLooper()).idle();

        List shown = test.getShownViews();
        assertEquals(1, shown.size());
        View page = (View) shown.get(0);
        assertEquals(Constants.LANGUAGE_VIEW_ID, page.getId());
        assertTrue(page.getContent().contains(">Deutsch</a>"));
        assertTrue(page.getContent().contains(">Italiano</a>"));
        assertFalse(page.getContent().contains("Francais"));

        Matcher link = LINK.matcher(page.getContent());
        assertTrue(link.find());
        tap(link.group(1));

        // The tap stores the 1-based language index and the code.
        assertEquals(Integer.valueOf(3), settings.getInt(Constants.LANGUAGE_INDEX_KEY).getValue());
        assertEquals("de", settings.getString(Constants.LANGUAGE_CODE_ID).getValue());

        // Then the sequence asks the stand-in for its status, and its offer screen is shown.
        assertTrue(server.getReceived().get(0) instanceof SubscriberParams);
        shown = test.getShownViews();
        assertEquals(2, shown.size());
        String offer = ((View) shown.get(1)).getContent();
        assertTrue(offer.contains("action://" + Constants.TRIAL_ACTION_ID));
        assertTrue(offer.contains("action://" + Constants.BILLING_ACTION_ID));
    }

    /**
     * Keeps the order of the actions it is given.
     */
    private static class Recorder implements ActionExecutor {
        final List seen = Collections.synchronizedList(new ArrayList());

        @Override
        public List execute(AcsMessage action) {
            seen.add(action.getClass().getSimpleName());
            return null;
        }

        @Override
        public List executeWithContext(Map appContext, AcsMessage action) {
            return execute(action);
        }

        @Override
        public void setName(String name) {
        }
    }

    @Test
    public void aSequenceRunsEachStepsOwnWorkInOrder() {
        Recorder recorder = new Recorder();
        test.client.getSharedState().register(Constants.LIST_ACTION_ID, ListFlowAction.class, recorder);
        test.client.getSharedState().register(ErrorMessages.SUBSCRIBER_PARAMS, SubscriberParams.class, recorder);
        test.client.getSharedState().register(Constants.CLOSE_FLOW_ACTION_ID, CloseFlowAction.class, recorder);

        // CheckInputFlow finds no input check and moves on to SyncFlow, which sends the status
        // between the list and close actions; its result ends the sequence.
        try {
            test.flow.runSequenceLoop(Constants.CHECK_INPUT_SEQUENCE.intValue());
        } finally {
            test.client.getSharedState().register(ErrorMessages.SUBSCRIBER_PARAMS, SubscriberParams.class,
                    new TimedExecutor());
        }

        assertEquals(Arrays.asList("ListFlowAction", "StatusStep", "CloseFlowAction"), recorder.seen);
        assertNull(test.flow.getCurrent());
    }
}
