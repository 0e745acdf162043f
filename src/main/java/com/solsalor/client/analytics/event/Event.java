/*
 * Minimal contract for anything loggable: an event name plus a parameter map.
 */
package com.solsalor.client.analytics.event;

import java.util.Map;

public interface Event {
    Map toParams();

    String getEventName();
}
