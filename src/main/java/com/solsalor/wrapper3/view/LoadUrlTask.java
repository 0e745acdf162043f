package com.solsalor.wrapper3.view;

import android.webkit.WebView;

/**
 * Wraps bridge.loadHtml so it can be posted to the thread that owns the WebView.
 */
class LoadUrlTask implements Runnable {

    final PageLoader bridge;
    private final WebView webView;
    private final String url;

    LoadUrlTask(PageLoader bridge, WebView webView, String url) {
        this.bridge = bridge;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.loadHtml(webView, url);
    }
}
