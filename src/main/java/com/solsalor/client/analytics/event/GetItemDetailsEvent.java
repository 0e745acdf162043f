/*
 * Reports an item-details query as the "getItemDetails" event, with the item type as its only own
 * parameter, alongside the base product fields.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class GetItemDetailsEvent extends AnalyticsEvent {

    private final String itemType;

    public GetItemDetailsEvent(String itemType) {
        super();
        this.itemType = itemType;
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put(ITEM_TYPE_KEY, itemType);
        return params;
    }

    @Override
    public String getEventName() {
        return "getItemDetails";
    }
}
