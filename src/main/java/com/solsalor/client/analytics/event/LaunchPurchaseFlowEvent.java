/*
 * Reports the start of a purchase flow as the "launchPurchaseFlow" event, carrying the item id,
 * item type and payload.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class LaunchPurchaseFlowEvent extends AnalyticsEvent {

    private final String itemId;
    private final String itemType;
    private final String payload;

    public LaunchPurchaseFlowEvent(String itemId, String itemType, String payload) {
        super();
        this.itemId = itemId;
        this.itemType = itemType;
        this.payload = payload;
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put(ITEM_ID_KEY, itemId);
        params.put(ITEM_TYPE_KEY, itemType);
        params.put(PAYLOAD_KEY, payload);
        return params;
    }

    @Override
    public String getEventName() {
        return "launchPurchaseFlow";
    }
}
