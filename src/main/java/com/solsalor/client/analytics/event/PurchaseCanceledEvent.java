/*
 * Reports a cancelled purchase as "purchaseCanceled", with no own parameters, only the base
 * product fields.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class PurchaseCanceledEvent extends AnalyticsEvent {

    @Override
    Map buildParams() {
        return new HashMap();
    }

    @Override
    public String getEventName() {
        return "purchaseCanceled";
    }
}
