/*
 * Static helpers shared by the wrapper tests. newProcess resets the singletons and must run before
 * any launcher is built. The other helpers work on whatever WrapperContextImpl and launcher the
 * test has made. tap runs a flow link on a worker thread while the main looper advances, pages
 * collects the HTML of every WebView on screen, and link polls that HTML until a link with the
 * given text appears. get and set reach private fields by reflection, static ones when given a
 * Class.
 */
package com.solsalor.wrapper3;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsalor.client.context.ClientContext;
import com.solsalor.shared.Constants;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.wrapper3.lifecycle.ActivityTracker;
import com.solsalor.wrapper3.lifecycle.ActivityTrackerImpl;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A new process for each test: the singletons that Android would drop with the process (client
 * and wrapper contexts, the launcher's static context, the activity tracker's list and context)
 * are cleared.
 */
public final class WrapperTestSupport {

    private WrapperTestSupport() {
    }

    /**
     * Order matters here. A wrapper context must exist before the tracker is first fetched. The
     * tracker is then cleared and given a forwarding proxy while that context still exists. Only
     * after that are the static instances, including BillingContext's INSTANCE, set to null; each
     * name must match its declared field exactly, or getDeclaredField throws NoSuchFieldException.
     */
    public static void newProcess() throws Exception {
        if (get(WrapperContextImpl.class, "instance") == null) {
            // The tracker is made from the wrapper context: there must be one when it is first asked for.
            WrapperContextImpl.create(ActivityWrapperContext.forActivity(Robolectric.buildActivity(Activity.class).get()));
        }
        // The tracker is made once per class loader: it keeps no activity of the old process, and
        // it reaches the wrapper context of the process it is asked in.
        ActivityTracker tracker = ActivityTrackerImpl.getInstance();
        ((List) get(tracker, "activities")).clear();
        // The proxy looks up WrapperContextImpl.getInstance() on every call instead of holding one
        // instance, so a context made later in the test is the one used; a call made while no
        // context exists invokes on null, which Method.invoke rejects with a NullPointerException.
        Field wrapper = ActivityTrackerImpl.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(tracker, Proxy.newProxyInstance(WrapperContext.class.getClassLoader(),
                new Class[] { WrapperContext.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(WrapperContextImpl.getInstance(), args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
        set(ClientContext.class, "instance", null);
        set(WrapperContextImpl.class, "instance", null);
        set(InterstitialContext.class, "instance", null);
        set(BillingContext.class, "INSTANCE", null);
        set(WrapperActivity.class, "sClientContext", null);
    }

    /**
     * The flow's first screen as an app ships it, for any operator ("000") and with no SIM: the
     * language page of the given set (1 Francais, 2 Deutsch; the device's own language would be
     * chosen at once), or with one language straight on to the server's offer. Flushed, so that the launcher's start keeps them.
     */
    public static void shipLanguages(ActionItem settings, String languageSet) throws Exception {
        // One operator row, "000", with its set at the same position: "{1,2}" lists Francais and
        // Deutsch, while "{1}" lists only Francais.
        settings.put(new StringEntry(Constants.OPERATOR_CODES, "000"));
        settings.put(new StringEntry(Constants.OPERATOR_NAMES, "Any operator"));
        settings.put(new IntEntry(Constants.OPERATOR_COUNT_KEY, 1));
        settings.put(new StringEntry(Constants.LANGUAGE_SETS, languageSet));
        settings.put(new StringEntry(Constants.LANGUAGE_CODES, "-|fr|de"));
        settings.put(new StringEntry(Constants.LANGUAGE_NAMES, "-|Francais|Deutsch"));
        settings.put(new StringEntry(Constants.LANGUAGE_LIST_TEMPLATE, "<a href=\"${href}\">${text}</a>"));
        settings.put(new StringEntry(Constants.LANGUAGE_PAGE_TEMPLATE, "<html><body>${PH_ML_O_B}</body></html>"));
        settings.flush();
    }

    /**
     * Points the tracker at this process's wrapper context itself, once the launcher has made it.
     * newProcess already lets the tracker reach the context of the process it is asked in.
     */
    public static void bindTracker() throws Exception {
        // Unlike the proxy, the field now holds this instance itself, so if the static instance is
        // replaced later the tracker keeps the old one.
        ActivityTracker tracker = ActivityTrackerImpl.getInstance();
        Field field = ActivityTrackerImpl.class.getDeclaredField("wrapper");
        field.setAccessible(true);
        field.set(tracker, WrapperContextImpl.getInstance());
    }

    /**
     * Runs a tapped action:// link as the page's web client does: off the main thread, while the
     * main thread runs what the flow asks of it and the clock moves on (Robolectric's WebViews
     * never report a page loaded, so the flow's wait for one runs out).
     */
    public static void tap(final String link) throws Exception {
        // A one-slot array lets the worker thread hand its exception back to this thread.
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WrapperContextImpl.getInstance().getLegacyFlowManager().processActionUrl(link);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        thread.start();
        // Each round moves the main looper's clock 200 ms and waits up to 20 ms for the worker;
        // after 30 s of real time the loop stops even if the worker still runs.
        long giveUp = System.currentTimeMillis() + 30000;
        while (thread.isAlive() && System.currentTimeMillis() < giveUp) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            thread.join(20);
        }
        // The worker's exception is rethrown here, so the test fails with it rather than on a
        // later assertion.
        if (failure[0] != null) {
            throw failure[0];
        }
        // A final idle runs what the worker posted just before it ended.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The HTML that each WebView on the activity's screen was given.
     */
    public static List pages(Activity activity) {
        // Pages come in depth-first order of the view tree from the decor view; a WebView never
        // given data through loadDataWithBaseURL adds nothing.
        List pages = new ArrayList();
        collectPages(activity.getWindow().getDecorView(), pages);
        return pages;
    }

    /**
     * The action:// link of the given text, without its prefix, once the activity's screen shows
     * it (a screen that comes off the main thread waits for the page before it, as tap says), or
     * null.
     */
    public static String link(Activity activity, String text) throws Exception {
        Pattern pattern = Pattern.compile("href=\"action://([^\"]*)\">" + text + "<");
        // Up to 100 rounds, each moving the looper 200 ms and sleeping 20 ms.
        for (int i = 0; i < 100; i++) {
            // All pages are searched at once through the list's toString.
            Matcher link = pattern.matcher(pages(activity).toString());
            if (link.find()) {
                return link.group(1);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return null;
    }

    private static void collectPages(View view, List pages) {
        if (view instanceof WebView) {
            // Only a WebView's last loadDataWithBaseURL call counts, so an earlier page it showed
            // is not returned.
            ShadowWebView.LoadDataWithBaseURL data = Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (data != null) {
                pages.add(data.data);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPages(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }

    private static Object get(Object owner, String name) throws Exception {
        // A Class means a static field, read with a null receiver; any other object is read
        // through its own runtime class, so a field declared in a superclass is not found.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    private static void set(Class owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver limits this helper to static fields.
        field.set(null, value);
    }
}
