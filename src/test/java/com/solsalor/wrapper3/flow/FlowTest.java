package com.solsalor.wrapper3.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.Version;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.CloseFlowAction;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.action.ShowFlowAction;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.analytics.RecordingAnalyticsProvider;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContextImpl;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start of the wrapper's flow: the language page for the SIM's operator, the choice a tap
 * stores, and the sequence that then asks the ACS stand-in for its offer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    private static final Pattern LINK = Pattern.compile("href=\"action://([^\"]*)\"");

    private ActivityController<WrapperStartTest.Launcher> launcher;
    private ActionItem settings;
    private AcsServerStub server;

    @Before
    public void setUp() throws Exception {
        WrapperTestSupport.newProcess();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM code picks the operator row that lists it.
        shadowOf(telephony).setSimOperator("23410");
        launcher = Robolectric.buildActivity(WrapperStartTest.Launcher.class);
        settings = ActivityWrapperContext.forActivity(launcher.get()).getConfig();

        // The operator 23410 offers German and Italian; the device's locale (en) is neither.
        settings.put(new StringEntry(Constants.OPERATOR_CODES, "20801|23410,23415|000"));
        settings.put(new StringEntry(Constants.OPERATOR_NAMES, "Orange|O2|Other"));
        settings.put(new IntEntry(Constants.OPERATOR_COUNT_KEY, 3));
        settings.put(new StringEntry(Constants.LANGUAGE_SETS, "{1},{2,3},{2}"));
        settings.put(new StringEntry(Constants.LANGUAGE_CODES, "-|fr|de|it"));
        settings.put(new StringEntry(Constants.LANGUAGE_NAMES, "-|Francais|Deutsch|Italiano"));
        settings.put(new StringEntry(Constants.LANGUAGE_LIST_TEMPLATE, "<a href=\"${href}\">${text}</a>"));
        settings.put(new StringEntry(Constants.LANGUAGE_PAGE_TEMPLATE, "<html><body>${PH_ML_O_B}</body></html>"));

        server = new AcsServerStub(ActivityWrapperContext.forActivity(launcher.get()).getExecutorRegistry());
        server.start();
        settings.put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        settings.flush();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsTheLanguagePageAndATapGoesOnToTheOffer() throws Exception {
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();

        List pages = WrapperTestSupport.pages(launcher.get());
        assertEquals(1, pages.size());
        String page = (String) pages.get(0);
        assertTrue(page.contains(">Deutsch</a>"));
        assertTrue(page.contains(">Italiano</a>"));
        assertFalse(page.contains("Francais"));

        // The first link on the page; the values stored after the tap show it is the Deutsch one,
        // with code "de".
        Matcher link = LINK.matcher(page);
        assertTrue(link.find());
        WrapperTestSupport.tap(link.group(1));

        // The tap stores the code; the operator row that the page was built for stays.
        assertEquals(Integer.valueOf(1), settings.getInt(Constants.LANGUAGE_INDEX_KEY).getValue());
        assertEquals("de", settings.getString(Constants.LANGUAGE_CODE_ID).getValue());

        // Then the sequence asks the stand-in for its status in that language, and its offer screen
        // is shown.
        assertEquals("de", ((SubscriberParams) server.getReceived().get(0)).language);
        // The request is reported to analytics with the product, as the startup event is.
        RecordingAnalyticsProvider analytics = (RecordingAnalyticsProvider) ActivityWrapperContext
                .forActivity(launcher.get()).getServiceLookup().getService("analytics", "recorder");
        // Only the newest event is checked, so the request must be the last event recorded after
        // the tap.
        RecordingAnalyticsProvider.Event request = analytics.getEvents().get(analytics.getEvents().size() - 1);
        assertEquals("request", request.name);
        assertEquals("ANDROID", request.params.get("productType"));
        assertEquals(Version.LATEST.toVersionString(), request.params.get("productVersion"));
        pages = WrapperTestSupport.pages(launcher.get());
        assertEquals(1, pages.size());
        String offer = (String) pages.get(0);
        assertTrue(offer.contains(Constants.TRIAL_ACTION_ID + "\""));
        assertTrue(offer.contains("action://" + Constants.BILLING_ACTION_ID));
    }

    @Test
    public void theServersExitCommandEndsTheApp() throws Exception {
        launcher.setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Dispatched straight to the launcher's dispatcher; finishing the launcher and killing the
        // process are both seen through Robolectric's shadows.
        ActivityWrapperContext.forActivity(launcher.get()).getActionDispatcher().dispatch(new ShowFlowAction());

        assertTrue(launcher.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * An executor that records the simple class name of each message it gets and returns null; the
     * synchronized list keeps records made from any thread.
     */
    private static class Recorder extends BaseExecutor {
        final List seen = Collections.synchronizedList(new ArrayList());

        @Override
        public List execute(AcsMessage action) {
            seen.add(action.getClass().getSimpleName());
            return null;
        }
    }

    @Test
    public void aSequenceRunsEachStepsOwnWorkInOrder() {
        // A new WrapperContextImpl is made from the launcher's context without setup, so no start
        // runs and only the sequence below sends messages.
        Flow flow = WrapperContextImpl.create(ActivityWrapperContext.forActivity(launcher.get())).getFlow();
        AcsContext registry = ActivityWrapperContext.forActivity(launcher.get()).getExecutorRegistry();
        Recorder recorder = new Recorder();
        // The recorder takes the list, status and close messages in place of their usual
        // executors.
        registry.register(Constants.LIST_ACTION_ID, ListFlowAction.class, recorder);
        registry.register(ErrorMessages.SUBSCRIBER_PARAMS, SubscriberParams.class, recorder);
        registry.register(Constants.CLOSE_FLOW_ACTION_ID, CloseFlowAction.class, recorder);

        // CheckInputFlow finds no input check and moves on to SyncFlow, which sends the status
        // between the list and close actions; its result ends the sequence.
        try {
            // Runs the sequence from its input-check step.
            flow.runSequenceLoop(Constants.CHECK_INPUT_SEQUENCE.intValue());
        } finally {
            // Whatever happens, a TimedExecutor goes back for the status message, while the list
            // and close ids keep the recorder.
            registry.register(ErrorMessages.SUBSCRIBER_PARAMS, SubscriberParams.class, new TimedExecutor());
        }

        // The status message arrives with the runtime class StatusStep, and the list's order is
        // the order in which execute was called.
        assertEquals(Arrays.asList("ListFlowAction", "StatusStep", "CloseFlowAction"), recorder.seen);
    }
}
