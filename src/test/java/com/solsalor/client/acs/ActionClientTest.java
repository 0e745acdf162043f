/*
 * Builds a fresh client context on a Robolectric activity and creates the wrapper flow. It starts
 * a local server built from the executor registry and points the server URL setting at a path that
 * server does not serve. Dispatching SubscriberParams must then throw FlowException carrying
 * CODE_OFFLINE.
 */
package com.solsalor.client.acs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContextImpl;
import com.solsalor.wrapper3.WrapperTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A request that the server answers with an HTTP error ends in a FlowException, through the
 * handlers that the wrapper's flow registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionClientTest {

    @Test
    public void httpErrorEndsInFlowException() throws Exception {
        WrapperTestSupport.newProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClientContextApi context = ActivityWrapperContext.forActivity(activity);
        // getFlow is called only for its effect; the returned flow is not used.
        WrapperContextImpl.create(context).getFlow();
        // The server is built from the same registry as the client, so it can decode the messages
        // the client sends.
        AcsServerStub server = new AcsServerStub(context.getExecutorRegistry());
        server.start();
        // The stand-in serves only its own path; any other gets HTTP 404.
        context.getConfig().put(new StringEntry(ErrorMessages.SERVER_URL,
                server.getUrl().replace(AcsServerStub.PATH, "/missing")));
        try {
            context.getActionDispatcher().dispatch(new SubscriberParams());
            fail("an HTTP error must fail the request");
        } catch (FlowException e) {
            // Checks the exact code, so an HTTP error must arrive as CODE_OFFLINE rather than as
            // another code.
            assertEquals(FlowException.CODE_OFFLINE, e.getCode());
        } finally {
            // stop runs in finally, so the server shuts down even when an assertion fails.
            server.stop();
        }
    }
}
