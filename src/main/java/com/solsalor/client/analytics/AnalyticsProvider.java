package com.solsalor.client.analytics;

import android.content.Context;

import com.solsalor.client.spi.Service;

import java.util.Map;

/**
 * A pluggable analytics backend found through the service registry under the "analytics" type.
 */
public interface AnalyticsProvider extends Service {

    public String getIdentifier();

    /**
     * A failure here is swallowed by AnalyticsManager, and the provider still receives every later
     * call.
     */
    void initialize(Context context) throws AnalyticsException;

    void setSessionId(String sessionId);

    void recordEvent(String eventId, String key, String value);

    /**
     * Logs an event with its key-value parameters.
     *
     * @param eventName   name of the event
     * @param eventParams key-value parameters to associate with the event
     * @param timed       whether the event is timed
     */
    void logEvent(String eventName, Map eventParams, boolean timed);

    void pause(Context context);

    void resume(Context context);
}
