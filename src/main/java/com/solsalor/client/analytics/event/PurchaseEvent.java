/*
 * Reports a purchase with its state, item id, order id, token, item type and time, and inherits
 * the priority parameter from PrioritizedEvent.
 */
package com.solsalor.client.analytics.event;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PurchaseEvent extends PrioritizedEvent {

    private final String state;
    private final String itemId;
    private final String orderId;
    private final String token;
    private final String itemType;
    private final Date purchaseTime;

    public PurchaseEvent(String state, String itemId, String orderId, String token, String itemType, Date purchaseTime) {
        // The parent constructor reads the product type and version from the shared flow
        // configuration.
        super();
        this.state = state;
        this.itemId = itemId;
        this.orderId = orderId;
        this.token = token;
        this.itemType = itemType;
        this.purchaseTime = purchaseTime;
    }

    @Override
    Map buildParams() {
        // Since getPriority is not overridden here, the fas-priority value added by toParams is
        // SKIP.
        Map params = new HashMap();
        params.put("state", state);
        params.put(ITEM_ID_KEY, itemId);
        params.put("orderId", orderId);
        params.put("token", token);
        params.put(ITEM_TYPE_KEY, this.itemType);
        // A null purchase time is reported as the moment of formatting, in the JVM's default time
        // zone.
        params.put("purchaseTime", formatDate(purchaseTime));
        return params;
    }

    @Override
    public String getEventName() {
        return "purchase";
    }
}
