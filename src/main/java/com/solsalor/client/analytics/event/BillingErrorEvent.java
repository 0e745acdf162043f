/*
 * Reports a billing error as the "billingError" event, with its response type and description as
 * parameters, both stored as given, null included.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class BillingErrorEvent extends AnalyticsEvent {
    private final String responseType;
    private final String description;

    public BillingErrorEvent(String responseType, String description) {
        super();
        this.responseType = responseType;
        this.description = description;
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put("responseType", responseType);
        params.put("description", description);
        return params;
    }

    @Override
    public String getEventName() {
        return "billingError";
    }
}
