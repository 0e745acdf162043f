/*
 * Drives an activity's flow screens by building web pages for root view ids, showing layouts and
 * sending flow results to the client's action dispatcher. View work is posted with runOnUiThread,
 * or run through tasks whose awaitResult hands back a WebPage or the PageManager. The registry
 * field is the page manager shared with those tasks within the package, and createSlot and
 * showContent use it without a null check. sendRequest, completeFlow and flushPending read the
 * wrapper's state history and dispatch its stored results. A failed dispatch ends in showError,
 * which shows a toast and starts an ExitDelayRunnable thread.
 */
package com.solsalor.wrapper3.view;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.Text;
import com.solsalor.shared.ui.View;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.view.history.StateSnapshot;
import com.solsalor.wrapper3.web.transition.Transition;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenController implements ViewFlowHost {

    final ClientContextApi context;

    final WrapperContext wrapper;

    final WebViewStateManager state;

    /* default */ PageManager registry = null;

    /* default */ boolean inProgress;

    final PageLoader bridge;

    final ViewCleaner viewCleaner;

    final String deviceModel;

    public ScreenController(ClientContextApi context, WrapperContext wrapper,
            WebViewStateManager state, PageLoader bridge, ViewCleaner viewCleaner) {
        this.context = context;
        this.wrapper = wrapper;
        this.state = state;
        this.bridge = bridge;
        this.viewCleaner = viewCleaner;
        // The device model: ViewCleaner skips recycling on NOOK devices.
        deviceModel = Build.MODEL;
    }

    // static entry point to createSlot for other classes in this package
    static WebPage createSlotFor(ScreenController controller, Integer rootViewId) {

        return controller.createSlot(rootViewId);
    }

    /**
     * Finds the container for the id in the registry's layout, has the layout factory build the
     * page and applies the container's converted layout params. Registering then either fills the
     * slot or, if a web page already holds it, leaves the new page pending.
     */
    private WebPage createSlot(Integer rootViewId) {

        ViewContainer container = registry.getContainer(rootViewId);
        WebPage page = (WebPage) wrapper.getLayoutFactory().createView(container);

        ViewGroup.LayoutParams params = wrapper.getLayoutParamsFactory()
                .toLayoutParams(container.getLayoutParameters());
        page.getWebView().setLayoutParams(params);

        registry.registerPageView(rootViewId, page);

        return page;
    }

    /**
     * Maps each key to the target id of the transition named by its value, keeping order and
     * dropping entries with no transition or no target. Example: {a→5, b→6}, where transition 5
     * leads to 9 and 6 is unknown, gives {a→9}.
     */
    private Map resolveMap(Map results) {

        Map dispatchResults = new LinkedHashMap();
        Iterator entries = results.entrySet().iterator();
        while (entries.hasNext()) {

            Map.Entry entry = (Map.Entry) entries.next();
            Transition transition = wrapper.getTransitionRegistry().getTransition(
                    (Integer) entry.getValue());

            if (transition != null && transition.getToId() != null) {
                dispatchResults.put(entry.getKey(), transition.getToId());
            }
        }

        return dispatchResults;
    }

    /**
     * Only FlowException leads to the error toast; other exceptions pass to the caller.
     */
    private void dispatchResult(FlowResult result) {
        try {

            context.getActionDispatcher().dispatch(result);
        } catch (FlowException e) {
            showError();
        }
    }

    private void showContent() {

        ViewSwitcher anim = null;
        // When the content's first child is not a ViewSwitcher, a new switcher becomes the
        // activity's content view.
        if (needsSwitcher()) {
            anim = new ViewSwitcher(context.getAppContext());
            anim.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            context.getActivity().setContentView(anim);
        }
        else {

            anim = (ViewSwitcher) getContentView().getChildAt(0);
        }

        // if already visible
        if (anim.getChildCount() == 2) {

            anim.removeViewAt(0);
        }

        anim.addView(registry.getRoot());

        registry.show();

        // Evaluated again after any setContentView above, so a switcher created there already
        // counts and the animation block runs for it too.
        if (!needsSwitcher()) {

            if (registry.getConfig() != null) {

                if (registry.getConfig().getEnterAnimation() != null) {

                    anim.setInAnimation(registry.getConfig().getEnterAnimation());
                }

                if (registry.getConfig().getExitAnimation() != null) {

                    anim.setOutAnimation(registry.getConfig().getExitAnimation());
                }
            }
            else {

                anim.setInAnimation(null);
                anim.setOutAnimation(null);
            }

            anim.showNext();
        }

        // Same rule as RetryTask: with no transition configured, reporter tracking stops.
        if (registry.getConfig() == null) {

            context.getReporter().stopTracking();
        }
    }

    private boolean needsSwitcher() {

        // True when the content view has no first child or that child is not a ViewSwitcher.
        return getContentView().getChildAt(0) == null
                || !(getContentView().getChildAt(0) instanceof ViewSwitcher);
    }

    private ViewGroup getContentView() {

        android.view.Window main = context.getActivity().getWindow();
        android.view.View content = main.getDecorView().findViewById(android.R.id.content);

        return (ViewGroup) content;
    }

    private void showError() {

        // English fallback, kept when the resource lookup throws.
        String message = "An error has occurred. You may have been unable to connect. Check settings and restart the App.";

        try {

            message = wrapper.getResourceStore().getResource(ErrorMessages.GENERIC_ERROR,
                    new Text(ErrorMessages.GENERIC_ERROR, message)).getValue();
        }
        catch (Exception e) { }

        // The exit-delay thread starts before the toast is shown.
        new Thread(new ExitDelayRunnable(this)).start();

        Toast.makeText(context.getActivity(), message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public WebPage loadView(Integer viewId, View child, boolean reuse) {

        // Blocks until the task hands back the loaded page.
        return (WebPage) new LoadPageTask(this,
                context.getActivity(), viewId, reuse, child)
                        .awaitResult();
    }

    @Override
    public void refresh() {

        context.getActivity().runOnUiThread(new RetryTask(this));
    }

    @Override
    public void showLayout(Layout layout) {

        context.getActivity().runOnUiThread(new ShowLayoutRunnable(this,
                layout));
    }

    @Override
    public void sendRequest(StateSnapshot snapshot) {

        // resets the flow
        wrapper.getStateHistory().reset();

        FlowResult snapshotResult = snapshot.getState();
        snapshotResult.setSuccess(true);
        snapshotResult.setStatus(FlowResult.COMPLETED);
        dispatchResult(snapshotResult);
    }

    @Override
    public void sendEvent(Integer eventId, boolean alertError) {

        try {

            FlowResult result = ChoicesBuilder.create().withBase().withRoot()
                    .withScreen().withTarget().withSource().withAction()
                    .withFilter().withDefault().choice(eventId).end().build();

            // The event's page is the client's view of that id; without one it cannot be shown.
            if (wrapper.getUiState().getView(eventId) == null) {
                throw new FlowException(eventId);
            }
            // The event's id is stored as the result's main page.
            result.getViews().put(ErrorMessages.MAIN_PAGE, eventId);
            context.getActionDispatcher().dispatch(result);
        }
        catch (FlowException e) {

            // With alertError false, a failure is silently dropped.
            if (alertError) {
                showError();
            }
        }
    }

    @Override
    public PageManager getPageManager() {

        return (PageManager) new GetPageManagerTask(this,
                context.getActivity()).awaitResult();
    }

    @Override
    public void completeFlow() {

        // Does nothing unless the history can undo. The peeked result is changed in place: with no
        // resolvable choices it becomes a completed success with empty values, otherwise a failure
        // carrying the resolved target ids, with its status left as it was.
        if (wrapper.getStateHistory().canUndo()) {

            FlowResult flowResult = wrapper.getStateHistory().peek().getState();
            FlowResult snapshotResult = wrapper.getStateHistory().getSnapshot().getState();
            wrapper.getStateHistory().markForRestore();

            Map resolvedMap = resolveMap(snapshotResult.getValues());

            // if there are no choices
            if (resolvedMap.isEmpty()) {

                flowResult.setSuccess(true);
                flowResult.setStatus(FlowResult.COMPLETED);
                flowResult.setValues(Collections.emptyMap());
            }

            // we have a result
            else {

                flowResult.setSuccess(false);
                flowResult.setValues(resolvedMap);
            }

            dispatchResult(flowResult);
        }
    }

    @Override
    public boolean flushPending() {

        StateSnapshot snapshot = wrapper.getStateHistory().getSnapshot();

        // if snapshot is valid
        if (snapshot != null && wrapper.getStateHistory().matches(snapshot)) {

            inProgress = true;

            sendRequest(snapshot);

            inProgress = false;
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void updateViews() {
        // Posts page creation to the UI thread and returns at once.
        context.getActivity().runOnUiThread(new CreateWebViewRunnable(this));
    }
}
