/*
 * Tracks the page view that fills each root view id and puts those views on screen. A web page
 * registered for an id that already holds a web page waits in pendingSlots until onPageFinished
 * promotes it, while remove animates it into view. Web pages are nested as ViewSwitcher, then
 * FrameLayout, then WebView, so code climbs two parents from a WebView to reach its switcher. Once
 * every web page in slots has its keep state set, isReady is true and onPageFinished asks the host
 * to refresh. WebViews of pages displaced by a promotion collect in detachedViews for later
 * removal.
 */
package com.solsalor.wrapper3.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.UIElement;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.web.transition.Transition;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class DefaultViewRegistry implements PageManager {

    private final Layout layout;

    /**
     * Root view id to the PageView now filling it; the LinkedHashMap keeps registration order,
     * which show, getPage and isReady iterate in.
     */
    private final HashMap slots = new LinkedHashMap();

    /**
     * Root view id to the WebPage waiting to take over that slot; a later registration for the
     * same id overwrites the earlier one.
     */
    private final HashMap pendingSlots = new LinkedHashMap();

    private final ClientContextApi context;

    private final ViewFlowHost host;

    /**
     * WebViews of pages displaced in onPageFinished, handed out as this same live set by
     * getWebViews.
     */
    private final Set detachedViews = new HashSet();

    /**
     * Null until setRoot is called; getRoot returns it as is.
     */
    private ViewGroup container;

    public DefaultViewRegistry(Layout layout, ClientContextApi context,
            ViewFlowHost host) {

        this.layout = layout;
        this.context = context;
        this.host = host;
    }

    /**
     * The switcher must take the WebView's layout params before they are replaced with
     * MATCH_PARENT, so the switcher sits where the WebView would have. The WebView then becomes
     * the only child of a FrameLayout that is the switcher's first child, which is the nesting
     * that replaceView and detachView step through.
     */
    private ViewSwitcher wrapInSwitcher(WebView webView) {

        ViewSwitcher anim = new ViewSwitcher(context.getAppContext());
        anim.setLayoutParams(webView.getLayoutParams());
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout wrapper = new FrameLayout(context.getAppContext());
        wrapper.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        anim.addView(wrapper);
        return anim;
    }

    /**
     * Depth-first search: a ViewContainer matches only on an equal id, a Layout searches its
     * children in order and returns the first match, and any other element yields null. Example: a
     * Layout holding a Layout holding a container with id 7, searched for 7, recurses once and
     * returns that container.
     */
    private ViewContainer findContainer(UIElement element, Integer containerId) {

        if (element instanceof ViewContainer) {

            if (element.getId().equals(containerId)) {

                return (ViewContainer) element;
            }
        }
        else if (element instanceof Layout) {

            Iterator values = ((Layout) element).getChildren().values()
                    .iterator();

            while (values.hasNext()) {

                ViewContainer result = findContainer(
                        (UIElement) values.next(), containerId);

                if (result != null) {
                    return result;
                }
            }

            return null;
        }

        return null;
    }

    /**
     * First removes the grandparent of old, which is the switcher around a wrapped WebView, from
     * the page's parent, then removes old from its direct parent so show can add it again.
     */
    private void detachView(PageView page, View old) {

        if (page.getParent() != null && old.getParent() != null
                && old.getParent().getParent() != null) {

            page.getParent().removeView((View) old.getParent().getParent());
        }

        if (old.getParent() != null && old.getParent() instanceof ViewGroup) {

            ((ViewGroup) old.getParent()).removeView(old);
        }
    }

    private void replaceView(Integer containerId, WebPage old,
            WebPage replacement) {

        ViewSwitcher anim;
        // Reuses the switcher already wrapping the old WebView; otherwise builds one, which moves
        // the old WebView into a new wrapper.
        if (old.getWebView().getParent() != null
                && old.getWebView().getParent().getParent() != null) {

            anim = (ViewSwitcher) old.getWebView().getParent().getParent();
        } else {
            anim = wrapInSwitcher(old.getWebView());
        }

        Transition config = replacement.getPageConfig();

        // clear if still visible
        if (anim.getChildCount() == 2) {
            anim.removeViewAt(0);
        }

        // add the replacement page
        FrameLayout wrapper = new FrameLayout(context.getAppContext());
        wrapper.addView(replacement.getWebView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        anim.addView(wrapper, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // add animations
        if (config != null) {

            if (config.getEnterAnimation() != null) {

                anim.setInAnimation(config.getEnterAnimation());
            }

            if (config.getExitAnimation() != null) {

                anim.setOutAnimation(config.getExitAnimation());
            }
        } else {
            anim.setInAnimation(null);
            anim.setOutAnimation(null);
        }

        // Moves to the wrapper just added, playing any animations set above.
        anim.showNext();
    }

    @Override
    public ViewGroup getRoot() {

        return container;
    }

    @Override
    public PageView getPageView(Integer containerId) {

        return (PageView) slots.get(containerId);
    }

    @Override
    public void onPageFinished(View webView, Integer rootViewId) {

        // Only a WebPage in the slot reacts; other page kinds and unknown ids are ignored.
        PageView page = (PageView) slots.get(rootViewId);

        if (page instanceof WebPage) {

            WebPage webPage = (WebPage) page;
            if (!webPage.shouldKeep()) {

                // Finish callbacks from any WebView other than the slot's own are ignored while
                // the page is still loading for the first time.
                if (webPage.getWebView() == webView) {

                    webPage.setKeepState(true);

                    // if page is ready then refresh
                    if (isReady()) {

                        host.refresh();
                    }
                }
            } else {

                // Once the slot's page is kept, a later finish for this id promotes the pending
                // page into the slot without checking which WebView finished.
                if (pendingSlots.get(rootViewId) != null) {

                    WebPage oldPending = (WebPage) pendingSlots
                            .get(rootViewId);
                    oldPending.setKeepState(true);

                    pendingSlots.remove(rootViewId);
                    slots.put(rootViewId, oldPending);

                    // add to be removed when required
                    detachedViews.add(webPage.getWebView());
                }
            }

        }
    }

    @Override
    public void setRoot(ViewGroup container) {

        this.container = container;
    }

    @Override
    public void setPageConfig(Transition config) {

        this.pageConfig = config;
    }

    @Override
    public void registerPageView(Integer rootViewId, PageView page) {

        // a web page already registered for this id keeps its slot; the new one waits as pending
        PageView registered = getPageView(rootViewId);
        if (registered != null && registered instanceof WebPage) {

            pendingSlots.put(rootViewId, (WebPage) page);
        }
        else {

            slots.put(rootViewId, page);
        }
    }

    @Override
    public Layout getLayout() {

        return layout;
    }

    @Override
    public WebPage getWebPage(Integer containerId) {
        // A missing id also throws, because null is not a WebPage.
        PageView pageView = (PageView) slots.get(containerId);
        if (pageView instanceof WebPage) {
            return (WebPage) pageView;
        } else {
            throw new IllegalArgumentException("The requested view with" +
                    " viewContainerId=" + containerId + " is not a WebView");
        }
    }

    @Override
    public ViewContainer getContainer(Integer rootViewId) {

        return findContainer(layout, rootViewId);
    }

    /**
     * Transition set by setPageConfig; null until then, which ScreenController treats as no
     * animation.
     */
    private Transition pageConfig;

    @Override
    public Transition getConfig() {

        return pageConfig;
    }

    @Override
    public WebPage getPage(Integer viewId) {

        // Walks slots in registration order and returns the first WebPage whose page id equals
        // viewId, or null when none does.
        if (viewId == null) {
            throw new IllegalArgumentException("viewId is null!");
        }

        for (PageView view : ((Collection<PageView>) slots.values())) {

            if (view instanceof WebPage) {

                WebPage page = (WebPage) view;
                if (viewId.equals(page.getPageId())) {

                    return page;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isReady() {

        // Non-web pages are not counted, so an empty registry or one with no web pages is ready.
        for (PageView page : ((Collection<PageView>) slots.values())) {

            if (page instanceof WebPage && !((WebPage) page).shouldKeep()) {

                return false;
            }
        }

        return true;
    }

    @Override
    public void show() {

        // For each slot in registration order the page's view is detached; a web page then gets a
        // fresh switcher around its WebView, and the result is added to the page's parent.
        for (Integer id : (Set<Integer>) slots.keySet()) {

            PageView page = getPageView(id);
            View old = page.getView();
            detachView(page, old);

            if (page instanceof WebPage) {

                old = wrapInSwitcher(((WebPage) page).getWebView());
            }

            page.getParent().addView(old);
        }
    }

    @Override
    public void remove(Integer id) {

        // update view
        WebPage oldPage = (WebPage) slots.get(id);
        WebPage pending = (WebPage) pendingSlots.get(id);
        replaceView(id, oldPage, pending);
    }

    @Override
    public Set getWebViews() {
        return detachedViews;
    }
}
