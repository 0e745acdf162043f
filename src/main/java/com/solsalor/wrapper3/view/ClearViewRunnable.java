package com.solsalor.wrapper3.view;

import android.webkit.WebView;

class ClearViewRunnable implements Runnable {
    private final String url;
    final PageLoader owner;
    private final WebView webView;

    ClearViewRunnable(PageLoader owner, WebView webView, String url) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // Defers loadEncodedHtml for this view and url to whatever thread runs the runnable.
        owner.loadEncodedHtml(webView, url);
    }
}
