package com.solsalor.client.sunshine.event;

import com.solsalor.shared.sunshine.event.Event;

/**
 * Important Sunshine modal events triggering specific system behaviour.
 */
public enum FlowTrigger implements Event {

    AUTO_START("autoStart"),
    START_FROM_UI("startFromMenu"),
    PAUSE("pauseFlow"),
    RESUME("resumeFlow");

    private String triggerId;

    private FlowTrigger(String id) {
        this.triggerId = id;
    }

    /**
     * Returns the flow trigger by its constant name.
     */
    public static FlowTrigger fromName(final String name) {
        // Looks up by constant name, e.g. "PAUSE", not the id "pauseFlow". An unknown name throws
        // IllegalArgumentException.
        return Enum.valueOf(FlowTrigger.class, name);
    }
    
    @Override
    public String getId() {
        return triggerId;
    }

    /** @return a fresh copy */
    public static FlowTrigger[] getAll() {
        // Cloned, so callers may change the array without affecting the enum.
        return values().clone();
    }

}
