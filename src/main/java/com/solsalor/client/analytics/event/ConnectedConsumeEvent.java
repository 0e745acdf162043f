/*
 * Reports a connected consume operation: its status selects the event name, and the purchase token
 * is its only own parameter.
 */
package com.solsalor.client.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class ConnectedConsumeEvent extends AnalyticsEvent {

    private final String purchaseToken;
    private final OperationStatus consumeStatus;

    public ConnectedConsumeEvent(String purchaseToken, OperationStatus consumeStatus) {
        super();
        this.purchaseToken = purchaseToken;
        this.consumeStatus = consumeStatus;
    }

    @Override
    Map buildParams() {
        Map params = new HashMap();
        params.put(PURCHASE_TOKEN_KEY, purchaseToken);
        return params;
    }

    @Override
    public String getEventName() {
        // The name is the prefix plus the status label; for example, SUCCESS yields
        // "connectedConsumeSuccess".
        return "connectedConsume".concat(consumeStatus.label);
    }
}
