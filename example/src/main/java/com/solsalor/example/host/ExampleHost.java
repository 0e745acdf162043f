/*
 * Drives the example app under Robolectric from a single JUnit method. It reads the server port
 * from the app's settings asset, starts AcsServerStub there, and launches either the app's
 * launcher or the overlay launcher. It then alternates between settle and tap: settle runs the
 * main looper and keeps the Activity list in step with what the app started and finished, and tap
 * acts on links and buttons of the last printed screen. The stack list plays the back stack, every
 * describe call refills links for tap to read, and pages remembers which load each WebView's
 * client has already heard of.
 */
package com.solsalor.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsalor.client.dispatch.DefaultExecutorRegistry;
import com.solsalor.example.ExampleOverlayLauncher;
import com.solsalor.stubs.acs.AcsServerStub;
import com.solsalor.stubs.store.StubStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host of the example game: Android's part, played by Robolectric. It starts the ACS
 * stand-in where the app's settings point, starts the app's launcher as the home screen would (or
 * the overlay launcher when asked), then taps the given links as a finger would (through the
 * page's WebViewClient) and buttons (clicked), and prints what the screen shows after each step:
 * each WebView's page text with its links, buttons, other texts, the loading view, toasts, and the
 * Activities and services started. It checks nothing: it shows.
 * Run by ExampleMain.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * The links to tap, one a line: a link's number as printed, its address, its text, or "back"
     * for the back key. A button is tapped by its number or its text.
     */
    static final String TAPS = "example.taps";

    /**
     * "true" starts the overlay launcher instead of the app's launcher.
     */
    static final String OVERLAY = "example.overlay";

    /**
     * The screen counts as settled once it has stayed unchanged this long. Settle stops after
     * GIVE_UP_MILLIS regardless, and each pass advances the looper clock and sleeps STEP_MILLIS.
     */
    private static final long QUIET_MILLIS = 1500L;
    private static final long GIVE_UP_MILLIS = 30000L;
    private static final long STEP_MILLIS = 100L;

    /**
     * Group 1 is a double-quoted href and group 2 the anchor's inner HTML. DOTALL lets link text
     * span lines, and the reluctant (.*?) ends each match at the first </a> after it.
     */
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * The started Activities, the foreground one last.
     */
    private final List stack = new ArrayList();

    /**
     * The links and buttons on the screen last printed: WebView or Button, address (none for a
     * button), text.
     */
    private final List links = new ArrayList();

    /**
     * The page each WebView was last told it had loaded.
     */
    private final Map pages = new WeakHashMap();

    /**
     * Set at the start of start(); every other method relies on app and shadowApp.
     */
    private Application app;
    private ShadowApplication shadowApp;
    /**
     * The number of toasts already shown when the screen was last printed. Describe reports a
     * toast only when the count has grown past this.
     */
    private int toastsShown;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);

        // The store app is on the device (it answers every purchase unpaid).
        StubStore.install(app);
        // The server is built on the client's dispatch registry and listens on the port of the
        // app's own SERVER_URL setting, so the app's requests reach it without any change to the
        // settings.
        AcsServerStub server = new AcsServerStub(DefaultExecutorRegistry.getRegistry());
        server.start(new URL(setting("string.SERVER_URL")).getPort());
        System.out.println("ACS stand-in at " + server.getUrl());
        try {
            // The home screen starts the app's launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // With the overlay property set, the package's launch intent is replaced by an
            // explicit MAIN intent for ExampleOverlayLauncher. Boolean.getBoolean is true only for
            // the text "true", in any case.
            if (Boolean.getBoolean(OVERLAY)) {
                launch = new Intent(Intent.ACTION_MAIN).setClassName(app, ExampleOverlayLauncher.class.getName());
            }
            System.out.println();
            System.out.println("== Start " + app.getPackageName() + " ==");
            startActivity(launch);
            settle();

            // TAPS is newline-separated, as ExampleMain writes it. With the property unset, the
            // empty default splits into one empty entry, which the loop skips, so only the launch
            // screen is printed.
            String taps = System.getProperty(TAPS, "");
            String[] each = taps.split("\n");
            for (int i = 0; i < each.length; i++) {
                String tap = each[i].trim();
                if (tap.length() == 0) {
                    continue;
                }
                // Once the process is marked killed, no more taps are tried. Only the first
                // untried entry is reported.
                if (ShadowProcess.wasKilled(Process.myPid())) {
                    System.out.println("Not tapped, the app has ended: " + tap);
                    break;
                }
                System.out.println();
                System.out.println("== Tap " + tap + " ==");
                // A tap that matches nothing ends the loop, so later entries are never tried.
                if (!tap(tap)) {
                    System.out.println("Nothing to tap: no link " + tap + " on the screen");
                    break;
                }
                settle();
            }
        } catch (RuntimeException e) {
            // An exception thrown out of the app's code ends its process, as on Android.
            System.out.println("The app crashed: " + e);
            // Only the throwing frame is printed. The finally block then stops the server, however
            // the run ended.
            System.out.println("  at " + e.getStackTrace()[0]);
        } finally {
            server.stop();
        }
    }

    /**
     * A value of the app's settings asset.
     */
    private String setting(String name) throws Exception {
        // Reads settings.properties from the app's assets on each call, and returns null for a key
        // that is absent.
        Properties settings = new Properties();
        InputStream in = app.getAssets().open("settings.properties");
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        return settings.getProperty(name);
    }

    private ActivityController top() {
        // Returns the foreground controller, or null when no Activity is left, for example after
        // the last one finished.
        return stack.isEmpty() ? null : (ActivityController) stack.get(stack.size() - 1);
    }

    /**
     * Starts an Activity of the app as Android would: the one in front pauses, the new one is
     * created, started and resumed, then the old one stops (and is destroyed if it finished).
     */
    private void startActivity(Intent intent) throws Exception {
        // Resolving through the package manager picks the target of implicit intents and also
        // gives the package used below to filter them.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        System.out.println("Activity started: " + (intent.getComponent() != null ? intent.getComponent().getClassName()
                : target != null ? target.activityInfo.name : String.valueOf(intent)));
        // Intents for other packages are printed but never run, so the stack only ever holds this
        // app's Activities.
        if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
            System.out.println("  (not an Activity of this app: not run)");
            return;
        }
        Class type = Class.forName(target.activityInfo.name);
        ActivityController previous = top();
        if (previous != null) {
            // The old top pauses before the new one is set up and stops only afterwards, in
            // Android's order. If the old top is already finishing by then, finish destroys it.
            previous.pause();
        }
        ActivityController started = Robolectric.buildActivity(type, intent);
        stack.add(started);
        // Setup takes the new Activity through create, start, postCreate, resume and visible.
        started.setup();
        if (previous != null) {
            previous.stop();
            if (((Activity) previous.get()).isFinishing()) {
                finish(previous);
            }
        }
    }

    /**
     * A finished Activity is destroyed; the one under it comes back to the front.
     */
    private void finish(ActivityController controller) {
        Activity activity = (Activity) controller.get();
        // Whether the Activity was on top decides the teardown. Only the foreground Activity is
        // paused and stopped first, and only then does the Activity beneath it come back through
        // restart and resume.
        boolean wasTop = controller == top();
        stack.remove(controller);
        if (wasTop) {
            controller.pause().stop();
        }
        controller.destroy();
        System.out.println("Activity finished: " + activity.getClass().getName());
        ActivityController next = top();
        if (wasTop && next != null) {
            next.restart().resume();
        }
    }

    /**
     * Lets the app run until the screen has stayed the same for a while: the main thread's queue
     * is run, started Activities are brought up and finished ones taken down.
     */
    private void settle() throws Exception {
        // Two limits apply. giveUp bounds the whole wait at 30 s of real time, and quietSince is
        // reset on every change. So a screen that stops changing ends the loop 1.5 s later, while
        // one that changes at every step runs until the 30 s limit.
        long giveUp = System.currentTimeMillis() + GIVE_UP_MILLIS;
        long quietSince = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < giveUp) {
            // The app's clock goes on as the real one does, running what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            boolean changed = false;
            Intent intent;
            // Drains every Activity start requested since the last pass, in order. A launcher that
            // starts the game and finishes itself is therefore handled within one pass.
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                startActivity(intent);
                changed = true;
            }
            // Services are only reported here; none is created.
            while ((intent = shadowApp.getNextStartedService()) != null) {
                System.out.println("Service started or bound: " + (intent.getComponent() != null
                        ? intent.getComponent().getClassName() : String.valueOf(intent)));
                changed = true;
            }
            // Walks from the top down because finish removes entries; going backwards keeps the
            // indexes of the entries not yet visited valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController controller = (ActivityController) stack.get(i);
                if (((Activity) controller.get()).isFinishing()) {
                    finish(controller);
                    changed = true;
                }
            }
            // A newly reported page load counts as a change even when the printed text looks the
            // same.
            changed |= finishLoads();
            String screen = describe();
            // Comparing the rendered text also catches changes that raise no event, such as a
            // view's text set from a callback.
            if (changed || !screen.equals(last)) {
                last = screen;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MILLIS) {
                break;
            }
            // A killed process ends the wait at once, and the final print reports it.
            if (ShadowProcess.wasKilled(Process.myPid())) {
                break;
            }
            Thread.sleep(STEP_MILLIS);
        }
        // Describes the screen once more, so links holds exactly what is printed, and records the
        // toast count.
        print();
    }

    /**
     * A WebView tells its client when a page it was given has loaded: this does so for each page
     * given since the last call.
     */
    private boolean finishLoads() {
        // Only the foreground Activity's WebViews are checked. Pages of Activities underneath are
        // picked up when they return to the top.
        ActivityController top = top();
        if (top == null) {
            return false;
        }
        List webViews = new ArrayList();
        collectWebViews(((Activity) top.get()).getWindow().getDecorView(), webViews);
        boolean loaded = false;
        for (int i = 0; i < webViews.size(); i++) {
            WebView web = (WebView) webViews.get(i);
            ShadowWebView shadow = shadowOf(web);
            // The last load is looked up in a fixed order: loadDataWithBaseURL, then loadData,
            // then loadUrl. The first one present is taken.
            Object page = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL()
                    : shadow.getLastLoadData() != null ? shadow.getLastLoadData() : shadow.getLastLoadedUrl();
            // The load is compared by identity with the object remembered for this WebView, so
            // each page reaches the client once. Pages holds its WebView keys weakly, so WebViews
            // of destroyed Activities can be collected.
            if (page != null && pages.get(web) != page) {
                pages.put(web, page);
                String url = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().baseUrl
                        : shadow.getLastLoadedUrl();
                WebViewClient client = shadow.getWebViewClient();
                if (client != null) {
                    // The client gets onPageStarted and then onPageFinished with no favicon, so
                    // app code waiting for onPageFinished proceeds.
                    client.onPageStarted(web, url, null);
                    client.onPageFinished(web, url);
                }
                loaded = true;
            }
        }
        return loaded;
    }

    /**
     * Depth-first, and it does not descend into a WebView's own children.
     */
    private static void collectWebViews(View view, List webViews) {
        if (view instanceof WebView) {
            webViews.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), webViews);
            }
        }
    }

    /**
     * What the screen shows now, as printed.
     */
    private String describe() {
        // Found collects links and buttons in screen order. Their 1-based positions are the
        // numbers printed and the numbers tap accepts.
        StringBuilder out = new StringBuilder();
        List found = new ArrayList();
        ActivityController top = top();
        if (top != null) {
            Activity activity = (Activity) top.get();
            out.append("Screen of ").append(activity.getClass().getName()).append(":\n");
            describe(activity.getWindow().getDecorView(), out, found);
        } else {
            out.append("No Activity on the screen.\n");
        }
        List toasts = shadowApp.getShownToasts();
        // Only the latest toast is shown, even if several appeared since the last print.
        if (toasts.size() > toastsShown) {
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (ShadowProcess.wasKilled(Process.myPid())) {
            out.append("The app's process has ended.\n");
        }
        // Links is replaced on every call, so tap always uses the numbering of the latest
        // describe.
        links.clear();
        links.addAll(found);
        return out.toString();
    }

    private void describe(View view, StringBuilder out, List found) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order of the checks matters. WebView is itself a ViewGroup and Button a TextView, so
        // each is tested before its parent type.
        if (view instanceof WebView) {
            describePage((WebView) view, out, found);
        } else if (view instanceof ProgressBar) {
            out.append("  (loading)\n");
        } else if (view instanceof Button) {
            String label = String.valueOf(((Button) view).getText());
            // The null address marks a button, which tap then clicks instead of loading.
            found.add(new Object[] { view, null, label });
            out.append("  Button: [").append(found.size()).append("] ").append(label).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  Text: ").append(text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, found);
            }
        }
    }

    private void describePage(WebView web, StringBuilder out, List found) {
        ShadowWebView shadow = shadowOf(web);
        ShadowWebView.LoadDataWithBaseURL data = shadow.getLastLoadDataWithBaseURL();
        String html = data != null ? data.data : null;
        // Falls back from loadDataWithBaseURL to loadData. With neither, there is no HTML to read,
        // so only the last loaded URL is printed.
        if (html == null && shadow.getLastLoadData() != null) {
            html = shadow.getLastLoadData().data;
        }
        if (html == null) {
            String url = shadow.getLastLoadedUrl();
            out.append("  Page: ").append(url == null ? "(empty)" : url).append('\n');
            return;
        }
        out.append("  Page:\n");
        // Script and style blocks are dropped first, so their contents neither print nor match as
        // links. The backreference makes each block end at its own closing tag.
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        Matcher link = LINK.matcher(text);
        StringBuffer marked = new StringBuffer();
        while (link.find()) {
            String label = plain(link.group(2)).trim();
            found.add(new Object[] { web, link.group(1), label });
            // Each anchor becomes its number, plain label and address; for example, the third item
            // <a href="x">Play</a> reads [3] Play (x). quoteReplacement keeps $ and backslash in
            // the text literal.
            link.appendReplacement(marked, Matcher.quoteReplacement(
                    "[" + found.size() + "] " + label + " (" + link.group(1) + ")"));
        }
        link.appendTail(marked);
        // Line breaks and closing block tags become newlines before the remaining tags are
        // stripped, so paragraphs print on separate lines. Whitespace inside each line is then
        // collapsed and empty lines skipped.
        String[] lines = plain(marked.toString().replaceAll("(?i)<br\\s*/?>|</(p|div|h\\d|li|tr|title)>", "\n"))
                .split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].replaceAll("\\s+", " ").trim();
            if (line.length() > 0) {
                out.append("    ").append(line).append('\n');
            }
        }
    }

    private static String plain(String html) {
        // Strips every tag and decodes five entities. &amp; goes last, so &amp;lt; becomes &lt;
        // and not <.
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private void print() {
        System.out.print(describe());
        // Marks the toasts printed so far as seen, so the next describe reports only newer ones.
        toastsShown = shadowApp.getShownToasts().size();
    }

    /**
     * Taps a link of the screen last printed, through its page's WebViewClient as the WebView
     * does, clicks a button of it, or presses the back key.
     */
    private boolean tap(String tap) {
        // The back key goes to onKeyDown first, and onBackPressed is called only when the Activity
        // does not consume it. No key-up event is sent.
        if ("back".equalsIgnoreCase(tap)) {
            ActivityController top = top();
            if (top == null) {
                return false;
            }
            Activity activity = (Activity) top.get();
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            if (!activity.onKeyDown(KeyEvent.KEYCODE_BACK, down)) {
                activity.onBackPressed();
            }
            return true;
        }
        for (int i = 0; i < links.size(); i++) {
            Object[] link = (Object[]) links.get(i);
            // An entry matches by its 1-based number, its exact address or its label in any case,
            // and the first match wins. For example, "2" on a screen with [1] Home and [2] Play
            // taps Play. Buttons have no address, so they match only by number or label.
            if (tap.equals(String.valueOf(i + 1)) || tap.equals(link[1]) || tap.equalsIgnoreCase((String) link[2])) {
                if (link[0] instanceof Button) {
                    ((Button) link[0]).performClick();
                    return true;
                }
                WebView web = (WebView) link[0];
                String url = (String) link[1];
                WebViewClient client = shadowOf(web).getWebViewClient();
                // As in a real WebView, the client may claim the URL. Only when it does not is the
                // page loaded, and finishLoads reports that load on a later pass.
                if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
                    web.loadUrl(url);
                }
                return true;
            }
        }
        return false;
    }
}
