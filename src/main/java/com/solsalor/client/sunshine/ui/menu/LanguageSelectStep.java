/*
 * Menu step for language selection; whether it shows depends on a flag stored as a string, and its
 * action is the command passed to the constructor.
 */
package com.solsalor.client.sunshine.ui.menu;

import com.solsalor.client.sunshine.ObjectStore;

public class LanguageSelectStep
    implements Step {

    private final ObjectStore store;
    private final com.solsalor.client.sunshine.ui.command.Command command;

    public LanguageSelectStep(ObjectStore store, com.solsalor.client.sunshine.ui.command.Command command) {
        this.store = store;
        this.command = command;
    }

    @Override
    public boolean isAvailable() {
        // Only the string "true", in any letter case, makes the step available; a missing entry
        // (null) or any other string gives false.
        return Boolean.valueOf((String) store.get("languagesAvailable"));
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public com.solsalor.client.sunshine.ui.command.Command getCommand() {
        return command;
    }
}
