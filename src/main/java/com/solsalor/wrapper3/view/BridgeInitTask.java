/*
 * Runnable that holds a PageLoader and a WebView until it is run, then asks the loader to focus
 * that WebView.
 */
package com.solsalor.wrapper3.view;

import android.webkit.WebView;

class BridgeInitTask implements Runnable {

    final PageLoader bridge;
    private final WebView webView;

    BridgeInitTask(PageLoader bridge, WebView webView) {
        this.bridge = bridge;
        this.webView = webView;
    }

    @Override
    public void run() {
        bridge.focusView(webView);
    }
}
