/*
 * Runnable that, when run, passes its stored WebView and the handler's flowId to the handler's
 * listener's onPageFinished, doing nothing while no listener is set.
 */
package com.solsalor.wrapper3.view;

import android.webkit.WebView;

class BridgeAttachTask implements Runnable {

    final FlowWebViewClient handler;
    final WebView webView;

    BridgeAttachTask(FlowWebViewClient handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (handler.listener != null) {
            handler.listener.onPageFinished(webView, handler.flowId);
        }
    }
}
