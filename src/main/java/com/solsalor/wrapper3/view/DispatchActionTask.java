/*
 * Captures the client and url in final fields at construction, so a posted task always dispatches
 * the url it was created with.
 */
package com.solsalor.wrapper3.view;

/**
 * Passes the url to dispatchAction on whatever thread runs this task.
 */
class DispatchActionTask implements Runnable {

    final FlowWebViewClient handler;
    final String url;

    DispatchActionTask(FlowWebViewClient handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        handler.dispatchAction(url);
    }
}
