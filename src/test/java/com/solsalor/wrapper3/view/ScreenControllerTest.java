/*
 * Checks the wrapper's screen wiring on a plain Robolectric Activity. Each test resets the
 * process, wraps the activity in an ActivityWrapperContext and creates a WrapperContextImpl from
 * it. Layouts are built by hand from the shared UI model: a LinearLayout holding two
 * ViewContainers keyed TOP and BOTTOM. They are shown through the ViewFlowHost and checked by
 * reading the HTML each WebPage last loaded into its WebView. The flow tests put layouts and views
 * into UiState and dispatch FlowResults through the client's action dispatcher. The last test
 * drives a launcher to a page load error and polls until the process is recorded as killed.
 */
package com.solsalor.wrapper3.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.ui.UiState;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.Text;
import com.solsalor.shared.ui.View;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.ActivityWrapperContext;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.WrapperContextImpl;
import com.solsalor.wrapper3.WrapperStartTest;
import com.solsalor.wrapper3.WrapperTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


/**
 * Screens through the wrapper's own wiring: a layout's containers get their pages with the texts
 * filled in, the back key steps back through the shown results, and a page that fails to load
 * ends in the error toast and the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenControllerTest {

    /**
     * The same id is given to the hand-built layout and to every FlowResult, so a result only
     * matches once this layout has been put into UiState.
     */
    private static final Integer LAYOUT = Integer.valueOf(7001);
    /**
     * TOP and BOTTOM serve both as the container ids and as the keys of the layout's elements and
     * of a result's views map.
     */
    private static final Integer TOP = Integer.valueOf(11);
    private static final Integer BOTTOM = Integer.valueOf(12);

    private Activity activity;
    private ClientContextApi client;
    private WrapperContext wrapper;

    @Before
    public void newProcess() throws Exception {
        WrapperTestSupport.newProcess();
        // Full setup gives the activity a content view, which the first test reads back through
        // android.R.id.content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = ActivityWrapperContext.forActivity(activity);
        wrapper = WrapperContextImpl.create(client);
    }

    /**
     * Builds a new layout on every call, so nothing is shared between tests or between UiState and
     * the view host.
     */
    private static Layout twoContainers() {
        LinearLayout layout = new LinearLayout();
        layout.id = LAYOUT;
        layout.orientation = 1;
        layout.layoutParameters = params(-1, -1);
        layout.elements.put(TOP, container(TOP));
        layout.elements.put(BOTTOM, container(BOTTOM));
        return layout;
    }

    private static ViewContainer container(Integer id) {
        ViewContainer container = new ViewContainer();
        container.id = id;
        // Each container gets width -1 and height 0; the first test reads that container's gravity
        // and weight back from the Android layout params.
        container.layoutParameters = params(-1, 0);
        return container;
    }

    /**
     * This always builds LinearLayout parameters with gravity 1, even for the layout itself. The
     * first test expects gravity 1 on the top child's Android LinearLayout.LayoutParams.
     */
    private static Layout.LayoutParameters params(int width, int height) {
        LinearLayout.LayoutParameters params = new LinearLayout.LayoutParameters();
        params.width = width;
        params.height = height;
        params.gravity = 1;
        return params;
    }

    /**
     * Gives the data of the WebView's last loadDataWithBaseURL call, so a page loaded any other
     * way would not show here. The assertions use endsWith because the loaded data may carry more
     * before the view's own HTML.
     */
    private static String pageOf(WebPage page) {
        return shadowOf(page.getWebView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void layoutShowsEachContainersPageWithItsTextsFilledIn() {
        // A placeholder of the form ${id} in a view's HTML is filled with the Text of that id from
        // the config.
        client.getConfig().put(new Text(Integer.valueOf(100001), "Welcome"));
        client.getConfig().put(new Text(Integer.valueOf(100002), "Play now"));
        ViewFlowHost screen = wrapper.getViewFlowHost();

        screen.showLayout(twoContainers());
        screen.loadView(TOP, new View(Integer.valueOf(21), "<h1>${100001}</h1>", 0), true);
        // ${100003} has no Text in the config, so it is filled with nothing. "${100002}
        // ${100003}." therefore becomes "Play now ." with the space kept.
        screen.loadView(BOTTOM, new View(Integer.valueOf(22), "<a href=\"action://1\">${100002}</a> ${100003}.", 0), true);

        PageManager pages = screen.getPageManager();
        assertTrue(pageOf(pages.getWebPage(TOP)).endsWith("<h1>Welcome</h1>"));
        assertTrue(pageOf(pages.getWebPage(BOTTOM)).endsWith("<a href=\"action://1\">Play now</a> ."));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The page manager's root replaces the activity's content as its first child.
        assertSame(pages.getRoot(), content.getChildAt(0));
        // The layout holds both containers, each with its gravity and no weight.
        ViewGroup root = (ViewGroup) pages.getRoot();
        assertEquals(2, root.getChildCount());
        android.widget.LinearLayout.LayoutParams top = (android.widget.LinearLayout.LayoutParams) root.getChildAt(0).getLayoutParams();
        assertEquals(1, top.gravity);
        // A delta of 0 means the weight must be exactly zero.
        assertEquals(0f, top.weight, 0f);
        // A container's WebPage reports the id of the view loaded into it, and getPage finds the
        // same WebPage by view id 22.
        assertEquals(Integer.valueOf(21), pages.getWebPage(TOP).getPageId());
        assertSame(pages.getWebPage(BOTTOM), pages.getPage(Integer.valueOf(22)));
    }

    /**
     * Builds a result that shows view viewId on TOP of LAYOUT.
     */
    private static FlowResult screenResult(int viewId) throws Exception {
        FlowResult result = new FlowResult();
        result.setLayoutId(LAYOUT);
        result.getViews().put(TOP, Integer.valueOf(viewId));
        // A version as the server sends it, read into its own Integer.
        Field version = FlowResult.class.getDeclaredField("version");
        version.setAccessible(true);
        version.set(result, Integer.valueOf(200));
        return result;
    }

    @Test
    public void backKeyAfterTwoResultsShowsTheFirstAgain() throws Exception {
        // The returned flow is discarded; the flow tests make this call before they dispatch any
        // result.
        wrapper.getFlow();
        UiState screens = wrapper.getUiState();
        screens.putLayout(twoContainers());
        screens.putView(new View(Integer.valueOf(21), "<p>first</p>", 0));
        screens.putView(new View(Integer.valueOf(22), "<p>second</p>", 0));
        client.getActionDispatcher().dispatch(screenResult(21));
        // The same screen again is no step of its own.
        client.getActionDispatcher().dispatch(screenResult(21));
        // The results show 21, then 21 again, then 22. Because the repeat adds no step, the
        // history holds two entries, and one back step empties the undo side.
        client.getActionDispatcher().dispatch(screenResult(22));
        PageManager pages = wrapper.getViewFlowHost().getPageManager();
        assertTrue(pageOf(pages.getWebPage(TOP)).endsWith("<p>second</p>"));

        // The back key, with no web history left on the page, steps the flow back.
        wrapper.getViewFlowHost().completeFlow();

        assertTrue(pageOf(pages.getWebPage(TOP)).endsWith("<p>first</p>"));
        // The restored snapshot's TOP view is 21, matching what the page shows.
        assertEquals(Integer.valueOf(21), wrapper.getStateHistory().getSnapshot().getState().getViews().get(TOP));
        assertFalse(wrapper.getStateHistory().canUndo());
    }

    /**
     * The layout is never put into UiState here, so dispatching a result that names it must throw
     * IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void resultNamingALayoutNeverSentIsRefused() throws Exception {
        wrapper.getFlow();
        client.getActionDispatcher().dispatch(screenResult(21));
    }

    @Test
    public void pageLoadErrorShowsTheErrorToastThenExits() throws Exception {
        // The launcher on its language page, which then fails to load.
        WrapperTestSupport.newProcess();
        ActivityController<WrapperStartTest.Launcher> launcher = Robolectric.buildActivity(WrapperStartTest.Launcher.class);
        // Two languages are shipped this time, and the test's own comment calls the launcher's
        // first page its language page.
        WrapperTestSupport.shipLanguages(ActivityWrapperContext.forActivity(launcher.get()).getConfig(), "{1,2}");
        launcher.setup();
        WrapperTestSupport.link(launcher.get(), "Deutsch");
        WebView web = WrapperContextImpl.getInstance().getViewFlowHost().getPageManager()
                .getWebPage(ErrorMessages.MAIN_PAGE).getWebView();
        WebViewClient pageClient = shadowOf(web).getWebViewClient();

        // Calls the page client's four-argument onReceivedError directly with ERROR_HOST_LOOKUP,
        // as a WebView would on a failed host lookup.
        pageClient.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://127.0.0.1/");

        // The client holds no page for the event: the error toast shows.
        assertEquals("An error has occurred. You may have been unable to connect. Check settings and restart the App.",
                ShadowToast.getTextOfLatestToast());

        // The exit follows 3.5 s later, from another thread, through the wrapper's controller.
        long giveUp = System.currentTimeMillis() + 8000;
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
