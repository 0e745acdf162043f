package com.solsalor.wrapper3.view;

import android.webkit.WebView;

class CreateWebViewRunnable implements Runnable {
    final ScreenController owner;

    CreateWebViewRunnable(final ScreenController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final WebView webView = new WebView(owner.context.getAppContext());
        // clearCache(true) also deletes disk files before the view is handed to the view cleaner.
        webView.clearCache(true);
        owner.viewCleaner.recycleView(webView, owner.deviceModel);
    }
}
