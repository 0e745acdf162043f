package com.solsalor.wrapper3.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ActionExecutor;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ActionRequest;
import com.solsalor.shared.flow.action.NoticeFlowAction;
import com.solsalor.shared.flow.action.SplashFlowAction;
import com.solsalor.shared.flow.message.NamedCount;
import com.solsalor.shared.ui.View;
import com.solsalor.stubs.web.SubmitStub;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.WrapperContextImpl;
import com.solsalor.wrapper3.WrapperTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Links and SMS: a doSubmit= link to the submit stand-in dispatches the actions it answers, and
 * an SMS activation whose send is reported, with no delivery report awaited, goes on to the retry.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksAndSmsTest {

    private static final long WAIT_MILLIS = 20000;

    /**
     * Waits, while the main looper runs, until the list holds the count of items.
     */
    private static void awaitSize(List list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (list.size() < size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Activity activity;
    private ClientContextApi client;

    @Before
    public void newProcess() throws Exception {
        WrapperTestSupport.newProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = ActivityWrapperContext.forActivity(activity);
        WrapperContextImpl.create(client).getFlow();
    }

    @Test
    public void aSubmitLinkDispatchesTheActionsTheStandInAnswers() throws Exception {
        // The page the link is on: the client's own one-page layout.
        WrapperContext wrapper = WrapperContextImpl.getInstance();
        wrapper.getViewFlowHost().showLayout(wrapper.getUiState().getLayout(Integer.valueOf(0)));
        View thanks = new View(Integer.valueOf(0x20000010), "<p>Thanks</p>", 0);
        SubmitStub stub = new SubmitStub(Arrays.asList(new Object[] {
            new NoticeFlowAction(ErrorMessages.MAIN_PAGE, thanks) }));
        stub.start();
        try {
            ActionRequest link = new ActionRequest();
            link.flowId = ErrorMessages.MAIN_PAGE;
            link.url = stub.getUrl();
            client.getPreferences().dispatch(link);

            long end = System.currentTimeMillis() + WAIT_MILLIS;
            while (!WrapperTestSupport.pages(activity).toString().contains("<p>Thanks</p>") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(WrapperTestSupport.pages(activity).toString().contains("<p>Thanks</p>"));
            assertTrue(((String) stub.getRequested().get(0)).contains("doSubmit=1"));
            assertTrue(client.getConfig().getBoolean(ErrorMessages.NETWORK_AVAILABLE).getValue().booleanValue());
        } finally {
            stub.stop();
        }
    }

    @Test
    public void anSmsActivationWithoutDeliveryReportGoesOnToTheRetry() throws Exception {
        ActionItem settings = client.getConfig();
        settings.put(new IntEntry(ErrorMessages.RETRY_DELAY, 0));
        settings.put(new StringEntry(ErrorMessages.SERVICE_URL, "activate"));
        settings.put(new IntEntry(ErrorMessages.WRAPPER_PIN, 1234));

        // The retry sends the next count to the server; here it is only kept.
        final List retries = Collections.synchronizedList(new ArrayList());
        client.getSharedState().register(Constants.NAMED_COUNT_ID, NamedCount.class, new ActionExecutor() {
            @Override
            public List execute(AcsMessage action) {
                retries.add(action);
                return null;
            }

            @Override
            public List executeWithContext(Map appContext, AcsMessage action) {
                return execute(action);
            }

            @Override
            public void setName(String name) {
            }
        });
        try {
            SplashFlowAction activation = new SplashFlowAction();
            activation.serviceId = Integer.valueOf(7);
            activation.url = "12345";
            client.getPreferences().dispatch(activation);

            ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            assertEquals("12345", sms.getDestinationAddress());
            assertTrue(sms.getText().startsWith("7=activate"));
            assertNull(sms.getDeliveryIntent());

            // The radio reports the message as sent; no delivery report follows.
            Intent sent = shadowOf(sms.getSentIntent()).getSavedIntent();
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(sent, null, null, null,
                    Activity.RESULT_OK, null, null);

            awaitSize(retries, 1);
            assertEquals(1, retries.size());
            assertEquals(Integer.valueOf(1), ((NamedCount) retries.get(0)).count);
        } finally {
            client.getSharedState().register(Constants.NAMED_COUNT_ID, NamedCount.class, new TimedExecutor());
        }
    }
}
