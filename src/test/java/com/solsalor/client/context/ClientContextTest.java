/*
 * Each test clears ClientContext's static instance by reflection and builds a fresh Robolectric
 * activity, so getInstance returns a new context. The tests check that dispatched messages update
 * settings, that a failing billing executor does not block later actions, and that a module
 * request with empty params still shows a screen. They also check that flushed settings load into
 * a new context and that bundled assets are extracted only when missing.
 */
package com.solsalor.client.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.Button;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.client.sunshine.ActivityDelegateTest;
import com.solsalor.sdk.billing.action.BillingAction;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.flow.action.FlushAction;
import com.solsalor.shared.flow.action.WrapperService;
import com.solsalor.shared.flow.action.WrapperState;
import com.solsalor.shared.sunshine.data.ModuleRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * The client context built on an activity: dispatch to registered executors, settings kept across
 * a new context, bundled assets extracted.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientContextTest {

    private Activity activity;

    @Before
    public void newProcess() throws Exception {
        // ClientContext keeps a static singleton; clearing it makes the next getInstance build a
        // new context, as a new process would.
        Field instance = ClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the object argument to set is null.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dispatchedMessageReachesItsExecutorWithTheContext() throws Exception {
        ClientContextApi context = ClientContext.getInstance(activity);
        WrapperService service = new WrapperService();
        // The message carries a settings entry that its executor puts into the config, so TIMEOUT
        // reads 30 afterwards.
        service.service = new IntEntry(ErrorMessages.TIMEOUT, Integer.valueOf(30));
        context.getActionDispatcher().dispatch(service);
        WrapperState state = new WrapperState();
        // A WrapperState message sets the session mode read back through getSessionMode.
        state.state = SessionMode.MOBILE;
        context.getActionDispatcher().dispatch(state);

        assertEquals(30, context.getConfig().getInt(ErrorMessages.TIMEOUT).intValue());
        assertEquals(SessionMode.MOBILE, context.getConfig().getSessionMode());
    }

    @Test
    public void newActionRunsWhileAQueuedBillingRetryStillFails() throws Exception {
        ClientContextApi context = ClientContext.getInstance(activity);
        // An executor registered for the billing id that always throws CODE_OFFLINE makes every
        // billing attempt fail.
        context.getExecutorRegistry().register(Constants.BILLING_ACTION_ID, BillingAction.class, new BaseExecutor() {
            @Override
            public List execute(AcsMessage action) throws FlowException {
                throw new FlowException(FlowException.CODE_OFFLINE);
            }
        });
        // The failure must reach the caller and not be swallowed.
        try {
            context.getActionDispatcher().dispatch(new BillingAction());
            fail("the billing failure is not reported");
        } catch (FlowException expected) {
        }

        // A later, unrelated action must still take effect while billing keeps failing.
        WrapperService service = new WrapperService();
        service.service = new IntEntry(ErrorMessages.TIMEOUT, Integer.valueOf(30));
        context.getActionDispatcher().dispatch(service);
        assertEquals(30, context.getConfig().getInt(ErrorMessages.TIMEOUT).intValue());
    }

    @Test
    public void moduleTheServerSentNoParamsForStillRuns() throws Exception {
        ClientContextApi context = ClientContext.getInstance(activity);
        ModuleRequest request = new ModuleRequest();
        // An empty params map gives a module request with no parameters.
        request.params = new HashMap();
        context.getActionDispatcher().dispatch(request);
        // startNext runs the module that the request just queued.
        context.getFlowController().startNext();

        // language-select without its languages shows the no-connection screen
        List buttons = ActivityDelegateTest.waitForButtons(activity);
        assertEquals("Continue", ((Button) buttons.get(0)).getText().toString());
    }

    @Test
    public void settingsKeptAcrossANewContext() throws Exception {
        ClientContextApi first = ClientContext.getInstance(activity);
        first.getConfig().put(new IntEntry(ErrorMessages.FREE_TRIAL_DAYS, Integer.valueOf(5)));
        // The value is flushed before the context is dropped, so that load on the next context can
        // find it.
        first.getActionDispatcher().dispatch(new FlushAction());

        // Calling the @Before method again clears the singleton and makes a new activity, much
        // like a restart.
        newProcess();
        ClientContextApi second = ClientContext.getInstance(activity);
        // The new context starts with 0 for this setting until load reads the stored settings.
        assertEquals(0, second.getConfig().getInt(ErrorMessages.FREE_TRIAL_DAYS).intValue());
        second.getConfig().load();
        assertEquals(5, second.getConfig().getInt(ErrorMessages.FREE_TRIAL_DAYS).intValue());
    }

    @Test
    public void bundledAssetsExtractedOnce() throws Exception {
        FileStore files = ClientContext.getInstance(activity).getFileStore();
        // The extractor writes into the context's file store, which the checks below query.
        AssetExtractor extractor = new AssetExtractor(activity, files);
        // The asset is not there before extraction, so the next check proves ensureExtracted wrote
        // it.
        assertFalse(files.exists("style.css"));
        extractor.ensureExtracted();
        assertTrue(files.exists("style.css"));

        // The file is overwritten with one byte; a second ensureExtracted must leave an existing
        // file alone, since re-extracting would replace that byte with the bundled content.
        files.write(new byte[] { 1 }, "style.css");
        extractor.ensureExtracted();
        assertEquals(1, files.readFile("style.css").length);
    }
}
