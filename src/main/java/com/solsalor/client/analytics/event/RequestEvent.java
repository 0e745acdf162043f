/*
 * Times a request and reports it as the "request" event, with the elapsed time, configured
 * timeout, the action ids taken and the result. Timing starts at construction, and markStart
 * restarts it. markEnd must be called before sending, or the elapsed time reads zero.
 */
package com.solsalor.client.analytics.event;

import com.solsalor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestEvent extends AnalyticsEvent {

    private String result;
    private List actions = new ArrayList();
    private long startTime;
    private long endTime;
    private int configuredTimeout;

    public RequestEvent() {
        startTime = System.currentTimeMillis();
    }

    private long getElapsedMillis() {
        long elapsedMillis = 0;
        // Zero unless both marks are set; for example, a start of 1000 and an end of 1250 give
        // 250.
        if (startTime != 0 && endTime != 0) {
            elapsedMillis = endTime - startTime;
        }
        return elapsedMillis;
    }

    @Override
    Map buildParams() {
        String timeTakenInMilliseconds = String.valueOf(getElapsedMillis());
        String configuredTimeout = String.valueOf(this.configuredTimeout);
        Map<String, String> params = new HashMap();
        params.put(TIME_TAKEN_KEY, timeTakenInMilliseconds);
        params.put(CONFIGURED_TIMEOUT_KEY, configuredTimeout);

        // Each action becomes a numbered key starting at 1; for example, actions [7, 3] give
        // action-1=7 and action-2=3. Elements must be Integers for the cast to succeed.
        for (int i = 0; i < actions.size(); i++) {
            Integer actionId = (Integer) actions.get(i);
            String key = "action-" + (i + 1);
            params.put(key, String.valueOf(actionId));
        }
        // A null result is sent as an empty string.
        params.put(RESULT_KEY, StringUtil.coerceToEmptyIfNull(result));
        return params;
    }

    public void setConfiguredTimeout(int configuredTimeout) {
        this.configuredTimeout = configuredTimeout;
    }

    public void setActions(List actions) {
        this.actions = actions;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getEventName() {
        return "request";
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }
}
