/*
 * Immutable record of one validated purchase: the item type, the order and item ids, the time, the
 * state, a developer payload, a token and a provider. All of them are set once in the constructor
 * and read through getters, and nothing is checked, so any field may be null.
 */
package com.solsalor.shared.spi.billing;

import java.util.Date;

/**
 * A purchase that the server has validated: the item, the order, its state and the token that
 * consumes it.
 */
public class Purchase {

    /**
     * Whether the purchase is paid or still waiting for payment.
     */
    public enum State {
        PURCHASED,
        PENDING
    }

    private final ItemType itemType;
    private final String orderId;
    private final String itemId;
    /**
     * The Date is stored and returned as the same object, so a caller who mutates it changes this
     * purchase's time as well.
     */
    private final Date purchaseTime;
    private final State state;
    private final String developerPayload;
    private final String token;
    private final String provider;

    public Purchase(ItemType itemType, String orderId, String itemId, Date purchaseTime, State state,
            String developerPayload, String token, String provider) {
        this.itemType = itemType;
        this.orderId = orderId;
        this.itemId = itemId;
        this.purchaseTime = purchaseTime;
        this.state = state;
        this.developerPayload = developerPayload;
        this.token = token;
        this.provider = provider;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public Date getPurchaseTime() {
        return purchaseTime;
    }

    public State getState() {
        return state;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        // Only the item id, order id, state and provider are printed; the token and developer
        // payload are left out, and nulls print as "null". Example: Purchase(gold, order1,
        // PURCHASED, store).
        return "Purchase(" + itemId + ", " + orderId + ", " + state + ", " + provider + ")";
    }
}
