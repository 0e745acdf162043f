/*
 * Command that, on each execute, forwards a fixed event to an event listener together with
 * arguments fetched from an ArgsProvider at that moment.
 */
package com.solsalor.client.sunshine.ui.command;

import com.solsalor.shared.sunshine.event.Event;

public class DispatchCommand implements Command {

    private final com.solsalor.client.sunshine.event.EventListener dispatcher;
    private final Event target;
    private final ArgsProvider argsProvider;

    public DispatchCommand(com.solsalor.client.sunshine.event.EventListener dispatcher, Event target) {
        this.dispatcher = dispatcher;
        this.target = target;
        // The two-argument form uses NO_ARGS, so the listener receives a null args array, not an
        // empty one.
        this.argsProvider = ArgsProvider.NO_ARGS;
    }

    public DispatchCommand(com.solsalor.client.sunshine.event.EventListener dispatcher, Event target, ArgsProvider argsProvider) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.argsProvider = argsProvider;
    }

    @Override
    public void execute() {
        // getArgs is called on every execute, so a provider can supply fresh arguments each time.
        dispatcher.onEvent(target, argsProvider.getArgs());
    }
}
