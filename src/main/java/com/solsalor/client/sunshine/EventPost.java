/*
 * Carries one event and its arguments to the looper thread. It reads the bus's current handler
 * when it runs, not when it is posted.
 */
package com.solsalor.client.sunshine;

import com.solsalor.shared.sunshine.event.Event;

// The runnable to run on the handler thread
class EventPost implements Runnable {

    final EventBus bus;
    final Event event;
    final Object[] args;

    EventPost(EventBus bus, Event event, Object[] args) {
        this.bus = bus;
        this.event = event;
        this.args = args;
    }

    @Override
    public void run() {
        this.bus.eventHandler.handle(this.event, this.args);
    }
}
