package com.solsalor.stubs.analytics;

import android.content.Context;
import android.util.Log;

import com.solsalor.client.analytics.AnalyticsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside analytics services: the "analytics" provider that the provider map
 * lists where stubs/ is on the class path. It keeps the events it is sent, in order, and sends
 * them nowhere.
 */
public class RecordingAnalyticsProvider implements AnalyticsProvider {

    private static final String TAG = "Stub-" + RecordingAnalyticsProvider.class.getSimpleName();

    private final String providerId;
    private final List<Event> events = new ArrayList<Event>();
    private boolean initialized;

    public RecordingAnalyticsProvider(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public String getProvider() {
        return providerId;
    }

    @Override
    public String getIdentifier() {
        return providerId;
    }

    @Override
    public void configure(Map config) {
    }

    @Override
    public void initialize(Context context) {
        initialized = true;
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    @Override
    public synchronized void recordEvent(String eventId, String key, String value) {
        Map params = new HashMap();
        params.put(key, value);
        record(eventId, params);
    }

    @Override
    public synchronized void logEvent(String eventName, Map eventParams, boolean timed) {
        record(eventName, new HashMap(eventParams));
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    private void record(String eventName, Map params) {
        Log.d(TAG, "Event '" + eventName + "' " + params);
        events.add(new Event(eventName, params));
    }

    /**
     * The events received so far, oldest first.
     */
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<Event>(events));
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * One event received: its name and parameters.
     */
    public static class Event {
        public final String name;
        public final Map params;

        Event(String name, Map params) {
            this.name = name;
            this.params = params;
        }
    }
}
