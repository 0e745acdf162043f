/*
 * Supplies a one-item step list for the menu: a language select step whose command runs the
 * language-select flow on a background thread and then notifies the listener.
 */
package com.solsalor.client.sunshine.ui.menu;

import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.flow.FlowController;
import com.solsalor.client.sunshine.ui.command.ThreadedCommand;

import java.util.Arrays;
import java.util.List;

public class LanguageSelectSteps
    implements StepProvider {

    private final ObjectStore store;
    private final FlowController flowController;
    private final com.solsalor.client.sunshine.event.EventListener action;

    public LanguageSelectSteps(ObjectStore store, FlowController flowController, com.solsalor.client.sunshine.event.EventListener action) {
        this.store = store;
        this.flowController = flowController;
        this.action = action;
    }

    @Override
    public List getSteps() {
        // Each call builds new step and command objects; Arrays.asList returns a fixed-size list,
        // so callers cannot add or remove steps.
        return Arrays.asList(new Step[] {
            new LanguageSelectStep(
                store,
                new ThreadedCommand(
                    flowController,
                    action,
                    "language-select"
                )
            )
        });
    }
}
