/*
 * A UiTask that restores the saved WebView state of one page id and reports whether it did. The
 * page comes from the wrapper's page manager and the bundle from pageStates. The result is false
 * when the page is missing or no bundle exists.
 */
package com.solsalor.wrapper3.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.solsalor.client.ui.UiTask;

class RestoreStateTask extends UiTask {
    final int pageId;
    final WebViewStateManager stateManager;

    RestoreStateTask(final WebViewStateManager webViewStateManager, final Activity activity, final int pageId) {
        super(activity);
        this.stateManager = webViewStateManager;
        this.pageId = pageId;
    }

    @Override
    public Object call() {
        return this.restoreState();
    }

    public Boolean restoreState() {
        Boolean b = false;
        final WebPage webPage = this.stateManager.wrapper.getViewFlowHost().getPageManager().getWebPage(this.pageId);
        if (webPage != null) {
            final WebView webView = webPage.getWebView();
            final Bundle bundle = (Bundle) this.stateManager.pageStates.get(this.pageId);
            if (bundle == null) {
                // Stores the id with a null bundle, so SaveStatesRunnable, which walks the map's
                // keys, saves this page next time.
                this.stateManager.pageStates.put(this.pageId, null);
            }
            else {
                webView.restoreState(bundle);
                webView.invalidate();
                b = true;
            }
        }
        return b;
    }
}
