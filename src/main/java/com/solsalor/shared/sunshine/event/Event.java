package com.solsalor.shared.sunshine.event;

/**
 * An event of the overlay's modules, known by its id: the lifecycle events, the flow triggers and
 * each module's own screen events.
 */
public interface Event {

    /**
     * The id that the event dispatcher matches against flow transitions and handler methods.
     */
    String getId();
}
