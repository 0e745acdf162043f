/*
 * Gives each event the string id that LanguageSelectFlow matches on: languageSelected leads from
 * the selector to SaveLanguageHandler, and skip leads to LanguageSelectDoneHandler.
 */
package com.solsalor.sdk.languageselect.flow;

import com.solsalor.shared.sunshine.event.Event;

/**
 * The language-select module's screen events.
 */
public enum LanguageSelectEvent implements Event {

    /**
     * A language was chosen; its code is the argument.
     */
    SELECTED("languageSelected"),
    /**
     * The module ends without a choice.
     */
    SKIP("skip");

    private final String eventId;

    private LanguageSelectEvent(String id) {
        this.eventId = id;
    }

    @Override
    public String getId() {
        return eventId;
    }
}
