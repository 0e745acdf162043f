/*
 * Saves the WebView state of each page id already present as a key in pageStates and skips ids
 * with no current page. An existing bundle is cleared and reused; a null entry gets a new bundle
 * before saveState fills it.
 */
package com.solsalor.wrapper3.view;

import android.os.Bundle;
import android.webkit.WebView;

import java.util.Set;

class SaveStatesRunnable implements Runnable {
    final WebViewStateManager stateManager;

    SaveStatesRunnable(final WebViewStateManager webViewStateManager) {
        this.stateManager = webViewStateManager;
    }

    @Override
    public void run() {
        for (final Integer n : (Set<Integer>) this.stateManager.pageStates.keySet()) {
            final WebPage webPage = this.stateManager.wrapper.getViewFlowHost().getPageManager().getWebPage(n);
            if (webPage != null) {
                final WebView webView = webPage.getWebView();
                Bundle bundle = (Bundle) this.stateManager.pageStates.get(n);
                if (bundle != null) {
                    bundle.clear();
                }
                else {
                    bundle = new Bundle(1);
                    // A put on an existing key only replaces its value, so it does not disturb the
                    // keySet iteration.
                    this.stateManager.pageStates.put(n, bundle);
                }
                webView.saveState(bundle);
            }
        }
    }
}
