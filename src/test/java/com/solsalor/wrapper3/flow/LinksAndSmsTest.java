package com.solsalor.wrapper3.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.sdk.billing.response.DataResponse;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.NoticeFlowAction;
import com.solsalor.shared.flow.message.NamedCount;
import com.solsalor.shared.ui.View;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.web.SubmitStub;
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
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links on a server page of the game's launcher, tapped as a finger would (the page's web client
 * gets the link's address): a form link submits its fields to the submit stand-in and shows its
 * answer, a page link is fetched off the main thread, an sms:// link sends its activation SMS and
 * the poll follows its own sent report (one that can't be sent shows the activation error), and
 * the operator web service's answer reaches the ACS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksAndSmsTest {

    /**
     * Wall-clock bound for every busy wait; a test that runs past it fails on its final assertion.
     */
    private static final long WAIT_MILLIS = 30000;

    private ActivityController<WrapperStartTest.Launcher> launcher;
    private ClientContextApi client;
    private AcsServerStub server;
    private SubmitStub web;
    /**
     * Deadline read by waiting(): WAIT_MILLIS from the end of setUp, then set again in tearDown.
     */
    private long end;

    @Before
    public void startTheLauncherOnAPageOfLinks() throws Exception {
        WrapperTestSupport.newProcess();
        launcher = Robolectric.buildActivity(WrapperStartTest.Launcher.class);
        client = ActivityWrapperContext.forActivity(launcher.get());
        server = new AcsServerStub(client.getExecutorRegistry());
        server.start();
        View thanks = new View(Integer.valueOf(0x20000010), "<p>Thanks</p>", 0);
        web = new SubmitStub(Arrays.asList(new Object[] { new NoticeFlowAction(ErrorMessages.MAIN_PAGE, thanks) }));
        web.start();
        ActionItem settings = client.getConfig();
        settings.put(new StringEntry(ErrorMessages.SERVER_URL, server.getUrl()));
        settings.put(new StringEntry(ErrorMessages.SERVICE_URL, "activate"));
        settings.put(new IntEntry(ErrorMessages.WRAPPER_PIN, 1234));
        // Two languages, so the start stops at the language page.
        WrapperTestSupport.shipLanguages(settings, "{1,2}");
        launcher.setup();
        // Waits for the language page, so the start's first screen is in place before the links
        // page is dispatched onto the launcher.
        assertNotNull(WrapperTestSupport.link(launcher.get(), "Deutsch"));

        // A page the server sends, on the launcher's page; the operator's web service is the
        // submit stand-in too (it answers any address).
        String links = "<html><body>"
                + "<p><a href=\"sms://12345$serviceId=7\">Activate</a></p>"
                + "<p><a href=\"sms://$serviceId=7\">No number</a></p>"
                + "<p><a href=\"" + web.getUrl() + "&name=Ann\">Send</a></p>"
                + "<p><a href=\"" + web.getUrl().replace("submit?doSubmit=1", "more") + "\">More</a></p>"
                + "<p><a href=\"action://" + ErrorMessages.TOKEN_REQUEST + "$token=" + web.getUrl() + "\">Pay</a></p>"
                + "</body></html>";
        client.getActionDispatcher().dispatch(new NoticeFlowAction(ErrorMessages.MAIN_PAGE,
                new View(Integer.valueOf(0x20000011), links, 0)));
        // Runs the dispatch's main-thread work so that the links page is loaded before any tap.
        shadowOf(Looper.getMainLooper()).idle();
        end = System.currentTimeMillis() + WAIT_MILLIS;
    }

    /**
     * The task that handles an SMS result (on the AsyncTask executor) ends with calls run on the
     * main thread: the main looper runs until a task queued after it has run, so that the next
     * test's SMS result finds the executor free.
     */
    @After
    public void endTheSmsResultTaskAndStopTheStandIns() throws Exception {
        final CountDownLatch after = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                after.countDown();
                return null;
            }
        }.execute();
        end = System.currentTimeMillis() + WAIT_MILLIS;
        // waiting() keeps the main looper running meanwhile, so the earlier task's main-thread
        // calls can finish; the wait gives up after WAIT_MILLIS.
        while (after.getCount() > 0 && waiting()) {
        }
        server.stop();
        web.stop();
    }

    @Test
    public void aFormLinkSubmitsItsFieldsAndShowsTheActionsTheStandInAnswers() throws Exception {
        tap("Send");

        // Polled until the Thanks page shows or the deadline passes; the assertion after the loop
        // tells which happened.
        while (!pageHolds("<p>Thanks</p>") && waiting()) {
        }
        assertTrue(pageHolds("<p>Thanks</p>"));
        assertEquals("/submit?doSubmit=1&name=Ann", web.getRequested().get(0));
        // A completed exchange leaves NETWORK_AVAILABLE set to true.
        assertTrue(client.getConfig().getBoolean(ErrorMessages.NETWORK_AVAILABLE).getValue().booleanValue());
    }

    @Test
    public void aPageLinkIsFetchedOffTheMainThread() throws Exception {
        tap("More");
        // The tap has returned before the page was fetched and shown.
        assertFalse(pageHolds("<p>Thanks</p>"));

        while (!pageHolds("<p>Thanks</p>") && waiting()) {
        }
        assertTrue(pageHolds("<p>Thanks</p>"));
        // /more is the More link's path.
        assertEquals("/more", web.getRequested().get(0));
    }

    @Test
    public void anSmsLinkSendsItsActivationAndThePollFollowsAfterTheDefaultDelay() throws Exception {
        ShadowSmsManager.TextSmsParams sms = tapActivate();
        assertEquals("12345", sms.getDestinationAddress());
        assertTrue(sms.getText().startsWith("7=activate"));
        assertNull(sms.getDeliveryIntent());

        // Timed from the sent report, so the 5000 ms checked below is the delay between report and
        // poll.
        long sent = System.currentTimeMillis();
        reportSent(sms);
        while (received(NamedCount.class) == null && waiting()) {
        }
        assertTrue(System.currentTimeMillis() - sent >= 5000);
        assertEquals(Integer.valueOf(1), ((NamedCount) received(NamedCount.class)).count);
    }

    @Test
    public void aFailedPollShowsItsText() throws Exception {
        // The text the failed poll must show as a toast.
        client.getConfig().put(new StringEntry(ErrorMessages.RETRY_FAILED_MESSAGE, "Not activated yet"));
        ShadowSmsManager.TextSmsParams sms = tapActivate();
        // The server is gone when the poll is sent.
        server.stop();
        reportSent(sms);

        while (!"Not activated yet".equals(ShadowToast.getTextOfLatestToast()) && waiting()) {
        }
        assertEquals("Not activated yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSmsTakesOnlyItsOwnReport() throws Exception {
        // Each tapActivate first clears the shadow's last message, so first and second are the two
        // separate sends, each with its own sent intent.
        ShadowSmsManager.TextSmsParams first = tapActivate();
        ShadowSmsManager.TextSmsParams second = tapActivate();
        reportSent(first, Activity.RESULT_OK);
        // Lets the first report's handling run before the second report goes out.
        shadowOf(Looper.getMainLooper()).idle();
        reportSent(second, SmsManager.RESULT_ERROR_NO_SERVICE);

        // The second send's failure reaches its own activation, which shows the error.
        while (!activationFailed() && waiting()) {
        }
        assertTrue(activationFailed());
    }

    @Test
    public void anSmsThatCannotBeSentShowsTheActivationError() throws Exception {
        // This link has no number before $, so nothing can be sent and the activation is marked
        // failed.
        tap("No number");

        while (!activationFailed() && waiting()) {
        }
        assertTrue(activationFailed());
    }

    @Test
    public void theOperatorWebServiceAnswerReachesTheServer() throws Exception {
        // The operator code and id the test expects back in the DataResponse, as productId and
        // timestamp.
        client.getConfig().put(new StringEntry(ErrorMessages.OPERATOR_CODE, "26201"));
        client.getConfig().put(new IntEntry(ErrorMessages.OPERATOR_ID, 3));
        tap("Pay");

        while (received(DataResponse.class) == null && waiting()) {
        }
        DataResponse answer = (DataResponse) received(DataResponse.class);
        assertEquals("operator", answer.channel);
        assertEquals("26201", answer.productId);
        assertEquals(3, answer.timestamp);
        assertEquals("/submit?doSubmit=1", web.getRequested().get(0));
    }

    /**
     * Runs the main looper a moment; false once the wait is over.
     */
    private boolean waiting() throws InterruptedException {
        // Each call advances the looper's clock 100 ms and sleeps 20 ms. The loops check their
        // condition first, so a condition already met ends them without another round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
        return System.currentTimeMillis() < end;
    }

    private ShadowSmsManager.TextSmsParams tapActivate() throws InterruptedException {
        // Cleared first so that a message from an earlier tap is not taken for this one.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        tap("Activate");
        // Waits until this tap's SMS is sent; if the deadline passes first, null is returned.
        while (shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() == null && waiting()) {
        }
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /**
     * The radio reports the message as sent; no delivery report follows.
     */
    private static void reportSent(ShadowSmsManager.TextSmsParams sms) {
        reportSent(sms, Activity.RESULT_OK);
    }

    private static void reportSent(ShadowSmsManager.TextSmsParams sms, int resultCode) {
        // The saved Intent of the sent PendingIntent is the broadcast the sender listens for.
        Intent sent = shadowOf(sms.getSentIntent()).getSavedIntent();
        // An ordered broadcast carries resultCode as its initial result, which the receiver reads
        // as the radio's outcome.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sent, null, null, null, resultCode, null, null);
    }

    private boolean activationFailed() {
        return client.getConfig().getBoolean(ErrorMessages.ACTIVATION_FAILED).getValue().booleanValue();
    }

    /**
     * The first message of the type that the ACS stand-in received, or null.
     */
    private Object received(Class type) {
        // Searched in arrival order, so the earliest match wins.
        for (Iterator it = server.getReceived().iterator(); it.hasNext();) {
            Object message = it.next();
            if (type.isInstance(message)) {
                return message;
            }
        }
        return null;
    }

    private boolean pageHolds(String html) {
        // Searches the HTML of all pages at once, joined by the list's toString.
        return WrapperTestSupport.pages(launcher.get()).toString().contains(html);
    }

    /**
     * Taps the link with the text as a finger would: the web client of the page that holds it
     * gets the address the page gives.
     */
    private void tap(String text) {
        // Finds the WebView whose last loaded HTML holds the link, so a link on any page on screen
        // can be tapped.
        WebView page = find(launcher.get().getWindow().getDecorView(), ">" + text + "</a>");
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The text goes into the pattern unescaped and the first match is used; if no link
        // matches, the assertion fails.
        Matcher link = Pattern.compile("href=\"([^\"]*)\">" + text + "</a>").matcher(html);
        assertTrue(link.find());
        // Calls the page's WebViewClient directly with the href, as the WebView would on a tap; no
        // touch events are made.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
    }

    private static WebView find(android.view.View view, String html) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            // A WebView ends the search of its branch and is returned only if its last HTML holds
            // the text.
            return data != null && data.data.contains(html) ? (WebView) view : null;
        }
        // A view that is not a group skips the loop and gives null; children are searched
        // depth-first and the first match is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i), html);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
