/*
 * Reports whether billing is supported for an item type, as the "isBillingSupported" event
 * carrying the item type and the flag.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class BillingSupportedEvent extends AnalyticsEvent {

    private final String itemType;
    private final boolean billingSupported;

    public BillingSupportedEvent(String itemType, boolean billingSupported) {
        super();
        this.itemType = itemType;
        this.billingSupported = billingSupported;
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put(ITEM_TYPE_KEY, itemType);
        // Stored as the text "true" or "false", so the value in the map is a string.
        params.put(BILLING_SUPPORTED_KEY, String.valueOf(billingSupported));
        return params;
    }

    @Override
    public String getEventName() {
        return "isBillingSupported";
    }
}
