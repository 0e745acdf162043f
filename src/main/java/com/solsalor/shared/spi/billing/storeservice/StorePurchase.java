/*
 * Immutable pair of an item id and a purchase token, set in the constructor and read through
 * getters; neither value is checked.
 */
package com.solsalor.shared.spi.billing.storeservice;

/**
 * A purchase as a store reports it, before the server has validated it: the store's item id and
 * its purchase token.
 */
public class StorePurchase {

    private final String itemId;
    private final String purchaseToken;

    public StorePurchase(String itemId, String purchaseToken) {
        this.itemId = itemId;
        this.purchaseToken = purchaseToken;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        // Unlike Purchase.toString, this includes the token, for example StorePurchase(gold,
        // tok123).
        return "StorePurchase(" + itemId + ", " + purchaseToken + ")";
    }
}
