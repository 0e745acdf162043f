package com.solsalor.wrapper3.view;

/**
 * Passes the message to dispatchAction on whatever thread runs this task.
 */
class ShowMessageTask implements Runnable {

    final FlowWebViewClient handler;
    final String message;

    ShowMessageTask(FlowWebViewClient handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.dispatchAction(message);
    }
}
