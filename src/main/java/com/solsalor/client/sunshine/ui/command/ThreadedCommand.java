/*
 * Command that starts a new thread on each execute; that thread starts the named flow on the
 * controller and then sends START_FROM_UI to the listener.
 */
package com.solsalor.client.sunshine.ui.command;

public class ThreadedCommand
    implements Command {

    /**
     * These fields are package-private because LoadThread reads them directly.
     */
    final com.solsalor.client.sunshine.flow.FlowController loader;
    final com.solsalor.client.sunshine.event.EventListener action;
    final String flowId;

    public ThreadedCommand(com.solsalor.client.sunshine.flow.FlowController loader, com.solsalor.client.sunshine.event.EventListener action, String flowId) {
        this.loader = loader;
        this.action = action;
        this.flowId = flowId;
    }

    @Override
    public void execute() {
        (new LoadThread(this)).start();
    }
}
