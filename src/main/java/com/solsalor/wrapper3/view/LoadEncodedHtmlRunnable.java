/*
 * Runnable that binds a PageLoader, a WebView and an HTML string at construction, for one later
 * loadEncodedHtml call on that loader.
 */
package com.solsalor.wrapper3.view;

import android.webkit.WebView;

class LoadEncodedHtmlRunnable implements Runnable {
    private final String html;
    final PageLoader owner;
    private final WebView webView;

    LoadEncodedHtmlRunnable(PageLoader owner, WebView webView, String html) {
        this.owner = owner;
        this.webView = webView;
        this.html = html;
    }

    @Override
    public void run() {
        // Defers loadEncodedHtml for this view and html to whatever thread runs the runnable.
        owner.loadEncodedHtml(webView, html);
    }
}
