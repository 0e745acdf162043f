package com.solsalor.client.sunshine.ui.command;

class LoadThread
    extends Thread {

    final ThreadedCommand owner;

    LoadThread(ThreadedCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // onEvent runs only after startFlow returns, and on this background thread.
        owner.loader.startFlow(owner.flowId);
        owner.action.onEvent(com.solsalor.client.sunshine.event.FlowTrigger.START_FROM_UI);
    }
}
