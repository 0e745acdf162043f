/*
 * Contract for receiving the flow's start signal and each event.
 */
package com.solsalor.client.sunshine;

import com.solsalor.shared.sunshine.event.Event;

public interface EventHandler {

    void onStart();

    void handle(Event event, Object... arguments);
}
