/*
 * Binds a loader, a view and the HTML in final fields, so running the task calls loadHtml with
 * exactly those; running it twice loads the page twice.
 */
package com.solsalor.wrapper3.view;

import android.webkit.WebView;

/**
 * Wraps bridge.loadHtml so it can be posted to the thread that owns the WebView.
 */
class LoadHtmlTask implements Runnable {

    final PageLoader bridge;
    private final WebView webView;
    private final String html;

    LoadHtmlTask(PageLoader bridge, WebView webView, String html) {
        this.bridge = bridge;
        this.webView = webView;
        this.html = html;
    }

    @Override
    public void run() {
        bridge.loadHtml(webView, html);
    }
}
