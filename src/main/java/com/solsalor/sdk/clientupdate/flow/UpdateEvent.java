/*
 * Gives each update event the string id that UpdateFlow keys its transitions on and that the
 * screens' DispatchCommands send.
 */
package com.solsalor.sdk.clientupdate.flow;

import com.solsalor.shared.sunshine.event.Event;

/**
 * The client-update module's screen events.
 */
public enum UpdateEvent implements Event {

    /**
     * The user accepted the update.
     */
    UPDATE("update"),
    /**
     * The module ends without updating, or the download has started and play goes on.
     */
    SKIP("skip");

    /**
     * What getId() returns, for example "skip" for SKIP.
     */
    private final String eventId;

    private UpdateEvent(String id) {
        this.eventId = id;
    }

    @Override
    public String getId() {
        return eventId;
    }
}
