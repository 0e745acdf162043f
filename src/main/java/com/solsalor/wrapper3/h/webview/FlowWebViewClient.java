/*
 * A web client that handles page loading and load errors inside the flow. Progress is shown when a
 * page starts and hidden when it finishes, with the bar updated only on ProgressWebView instances.
 * Links the base client declines are opened externally or loaded in place. A load error with no
 * prior history in the view runs the error flow if the app is resumed, and otherwise only sets the
 * error-shown flag.
 */
package com.solsalor.wrapper3.h.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.wrapper3.lifecycle.AppState;
import com.solsalor.wrapper3.lifecycle.Navigator;
import com.solsalor.wrapper3.lifecycle.WrapperController;
import com.solsalor.wrapper3.view.BaseWebViewClient;
import com.solsalor.wrapper3.view.ClickThrottle;
import com.solsalor.wrapper3.view.ViewFlowHost;
import com.solsalor.wrapper3.view.history.StateHistory;

public class FlowWebViewClient extends BaseWebViewClient
{

    private final Navigator intentLauncher;
    private final StateHistory stateHistory;
    private final WrapperController lifecycle;
    public FlowWebViewClient(
            final ClientContextApi clientContext,
            final ViewFlowHost runner,
            final ClickThrottle throttle,
            final Navigator intentLauncher,
            final StateHistory stateHistory,
            final WrapperController lifecycle) {
        super(clientContext, runner, throttle);
        this.intentLauncher = intentLauncher;
        this.stateHistory = stateHistory;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base handling runs first, and the bar is hidden afterwards.
        super.onPageFinished(view, url);
        if (view instanceof ProgressWebView) {
            ProgressWebView wv = (ProgressWebView) view;
            wv.hideProgress();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bar is reset to zero and shown before the base handling runs.
        if (view instanceof ProgressWebView) {
            ProgressWebView wv = (ProgressWebView) view;
            wv.showProgress();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (!super.shouldOverrideUrlLoading(view, url)) {
            // fallback handling

            if (url.startsWith("https://play.google.com")
                    || url.startsWith("market://")
                    // apk files
                    || url.indexOf(".apk") != -1
                    // explicit request to open in the browser
                    || url.indexOf("target=browser") != -1) {
                // Any app that handles ACTION_VIEW for this URI may receive it; the view's own
                // page stays unchanged.
                intentLauncher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                // normal url loading
                view.loadUrl(url);
            }
        }
        return true;
    }

    /**
     * Each dispatch is in its own try, so a FlowException in one step does not stop the next ones.
     * The list flow runs first. Then the error flag is set, the current state history entry is
     * cleared and the load error message is shown. The finally block makes the cancel always
     * dispatched last, even if an earlier step throws.
     */
    private void runFlow()
    {
        try {
            activity.getActionDispatcher().dispatch(new ListFlowAction());
        } catch (FlowException ignored) {
        }
        try {
            // set flag
            activity.getConfig().put(new BooleanEntry(ErrorMessages.ERROR_SHOWN_KEY, true));
            // clear invalid cached state
            stateHistory.clearCurrent();
            // show message
            activity.getActionDispatcher().dispatch(new ShowMessageAction(ErrorMessages.LOAD_ERROR));
        } catch (FlowException ignored) {
        } finally {
            try {
                // finish flow
                activity.getActionDispatcher().dispatch(new CancelFlowAction());
            } catch (FlowException ignored) {
            }
        }
    }

    /**
     * The view is hidden before any branch, so it stays invisible whichever path is taken. For
     * example, if the first page fails the current index is 0 and the error path runs; if a later
     * page fails the index is at least 1 and the base client handles it.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
        view.setVisibility(View.INVISIBLE);

        // let it fail if there is history, otherwise show message and forward as usual
        if (view.copyBackForwardList().getCurrentIndex() >= 1) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        } else {

            // The error flow only runs while the app is resumed; in any other state just the flag
            // is stored.
            if (lifecycle.getState() == AppState.RESUMED) {
                runFlow();
            } else {
                // just set flag and continue
                activity.getConfig().put(new BooleanEntry(ErrorMessages.ERROR_SHOWN_KEY, true));
            }
        }
    }

}
