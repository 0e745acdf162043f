/*
 * Declares the SMS and HTTP constants. parse throws IllegalArgumentException for an unknown name.
 * all returns a fresh array that callers may modify.
 */
package com.solsalor.sdk.billing.purchase;

public enum PurchaseMethod {

    SMS, HTTP;

    public static PurchaseMethod parse(String value) {
        return PurchaseMethod.valueOf(PurchaseMethod.class, value);
    }

    public static PurchaseMethod[] all() {
        return values().clone();
    }
}
