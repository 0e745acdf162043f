/*
 * Reports an offline consume attempt, with the item type, item id and purchase token as
 * parameters.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class OfflineConsumeEvent extends AnalyticsEvent {
    private final String itemType;
    private final String itemId;
    private final String purchaseToken;
    private final boolean succeeded;

    public OfflineConsumeEvent(String itemType, String itemId, String purchaseToken, boolean succeeded) {
        super();
        this.itemType = itemType;
        this.itemId = itemId;
        this.purchaseToken = purchaseToken;
        this.succeeded = succeeded;
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put(ITEM_TYPE_KEY, itemType);
        params.put(ITEM_ID_KEY, itemId);
        params.put(PURCHASE_TOKEN_KEY, purchaseToken);

        return params;
    }

    @Override
    public String getEventName() {
        // The outcome appears only in the event name, not in the parameters: true gives
        // "offlineConsumeSuccess", false gives "offlineConsumeFailed".
        return succeeded ? "offlineConsumeSuccess" : "offlineConsumeFailed";
    }
}
