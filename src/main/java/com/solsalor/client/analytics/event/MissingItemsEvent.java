/*
 * Reports requested item ids that came back missing, as the "missingItems" event, along with the
 * consumer, channel, item type and request time.
 */
package com.solsalor.client.analytics.event;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MissingItemsEvent extends AnalyticsEvent {

    private final String consumerId;
    private final int channelId;
    private final Set missingItemIds;
    private final Date requestTime;
    private final String itemType;

    public MissingItemsEvent(String consumerId, int channelId, Set missingItemIds, String itemType) {
        super();
        this.consumerId = consumerId;
        this.channelId = channelId;
        // A null set is replaced by an empty one, so toString later renders "[]" instead of
        // failing.
        this.missingItemIds = missingItemIds == null ? Collections.emptySet(): missingItemIds;
        this.itemType = itemType;
        // Captured at construction rather than at send time, so the reported time is when this
        // object was created.
        this.requestTime = new Date();
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put("consumerId", consumerId);
        params.put("channelId", String.valueOf(channelId));
        // Sent as the set's toString text; for example, ids a and b give "[a, b]" in the set's
        // iteration order.
        params.put("missingDeveloperItemIds", missingItemIds.toString());
        params.put(ITEM_TYPE_KEY, itemType);
        params.put("requestTime", formatDate(requestTime));
        return params;
    }

    @Override
    public String getEventName() {
        return "missingItems";
    }
}
