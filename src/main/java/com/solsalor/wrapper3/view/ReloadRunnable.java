package com.solsalor.wrapper3.view;

import android.webkit.WebSettings;

/**
 * Reloads the page without using the cache, then restores the previous cache mode.
 */
class ReloadRunnable implements Runnable {
    final int cacheMode;
    final WebPage page;

    ReloadRunnable(final WebPage webPage, final int cacheMode) {
        this.page = webPage;
        this.cacheMode = cacheMode;
    }

    @Override
    public void run() {
        // The mode read in WebPage.reload is put back after loadUrl.
        page.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        page.webView.loadUrl(page.webView.getOriginalUrl());
        page.webView.getSettings().setCacheMode(this.cacheMode);
    }
}
