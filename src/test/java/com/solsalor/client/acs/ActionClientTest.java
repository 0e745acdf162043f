package com.solsalor.client.acs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.message.SessionState;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.View;
import com.solsalor.stubs.acs.AcsServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Messages sent through the client context's gateway reach the ACS stand-in on the loopback
 * interface, and its answers come back as dispatched actions or as a FlowException.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionClientTest {

    private final List dispatched = Collections.synchronizedList(new ArrayList());
    private ClientContextApi context;
    private AcsServerStub server;

    /**
     * Stands in for the wrapper's handlers: keeps what it is given.
     */
    private class Recorder extends BaseExecutor {
        @Override
        public List execute(AcsMessage action) {
            dispatched.add(action);
            return null;
        }
    }

    @Before
    public void startServer() throws Exception {
        Field instance = ClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = ClientContext.getInstance(activity);

        // What the wrapper's Flow registers: the screen actions and an outbound message.
        AcsContext registry = context.getSharedState();
        Recorder recorder = new Recorder();
        registry.register(new LinearLayout().getType(), LinearLayout.class, recorder);
        registry.register(new View().getTypeId(), View.class, recorder);
        registry.register(Constants.RESULT_ACTION_ID, FlowResult.class, recorder);
        registry.register(Constants.SESSION_STATE_ID, SessionState.class, new TimedExecutor());

        server = new AcsServerStub(registry);
        server.start();
        context.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void statusRequestComesBackAsTheDispatchedOfferScreen() throws Exception {
        context.getPreferences().dispatch(new SubscriberParams());

        assertEquals(1, server.getReceived().size());
        assertTrue(server.getReceived().get(0) instanceof SubscriberParams);
        // The layout and the view come before the result that shows them.
        assertEquals(3, dispatched.size());
        LinearLayout layout = (LinearLayout) dispatched.get(0);
        View view = (View) dispatched.get(1);
        FlowResult screen = (FlowResult) dispatched.get(2);
        assertEquals(layout.getLayoutId(), screen.getLayoutId());
        assertEquals(view.getId(), screen.getViews().get(ErrorMessages.MAIN_PAGE));
        assertTrue(layout.getElements().containsKey(ErrorMessages.MAIN_PAGE));
        assertTrue(view.getContent().contains(Constants.TRIAL_ACTION_ID + "\""));
        assertTrue(view.getContent().contains("action://" + Constants.BILLING_ACTION_ID));
        assertTrue(view.getContent().contains("action://" + Constants.EXIT_ACTION_ID));
    }

    @Test
    public void otherRequestGetsNoActions() throws Exception {
        final List answer = new ArrayList();
        final CountDownLatch done = new CountDownLatch(1);
        context.getSessionInfo().send(new SessionState(), new WrapperService() {
            @Override
            public void onError(FlowException e) {
                done.countDown();
            }

            @Override
            public void onSuccess(List result) {
                answer.add(result);
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, answer.size());
        assertTrue(((List) answer.get(0)).isEmpty());
        assertTrue(server.getReceived().get(0) instanceof SessionState);
    }

    @Test
    public void httpErrorEndsInFlowException() throws Exception {
        // The stand-in serves only its own path; any other gets HTTP 404.
        String elsewhere = server.getUrl().replace(AcsServerStub.PATH, "/missing");
        context.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL, elsewhere));
        try {
            context.getPreferences().dispatch(new SubscriberParams());
            fail("an HTTP error must fail the request");
        } catch (FlowException e) {
            assertEquals(FlowException.CODE_OFFLINE, e.getCode());
        }
        assertTrue(dispatched.isEmpty());
    }
}
