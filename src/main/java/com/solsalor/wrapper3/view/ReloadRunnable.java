package com.solsalor.wrapper3.view;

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
        // 2 is WebSettings.LOAD_NO_CACHE; the mode read in WebPage.reload is put back after
        // loadUrl.
        page.webView.getSettings().setCacheMode(2);
        page.webView.loadUrl(page.webView.getOriginalUrl());
        page.webView.getSettings().setCacheMode(this.cacheMode);
    }
}
