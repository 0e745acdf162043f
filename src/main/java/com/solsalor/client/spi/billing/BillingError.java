/*
 * Immutable error value: a ResponseType plus an optional message, built through the constructors
 * or the static factories for the common types. The message has no getter and appears only in
 * toString.
 */
package com.solsalor.client.spi.billing;

import com.solsalor.shared.spi.billing.ItemType;

/**
 * What went wrong in a billing call: a response type and an optional message.
 */
public class BillingError {

    /**
     * The kinds of billing failure.
     */
    public enum ResponseType {
        ERROR,
        REQUEST_FAILED,
        BILLING_UNAVAILABLE,
        DEVELOPER_ERROR,
        ABORT_DURING_PURCHASE_CALL
    }

    private final ResponseType responseType;
    private final String message;

    public BillingError(ResponseType responseType) {
        this(responseType, null);
    }

    public BillingError(ResponseType responseType, String message) {
        this.responseType = responseType;
        this.message = message;
    }

    public static BillingError error() {
        return new BillingError(ResponseType.ERROR);
    }

    public static BillingError error(String message) {
        return new BillingError(ResponseType.ERROR, message);
    }

    public static BillingError billingUnavailable() {
        return new BillingError(ResponseType.BILLING_UNAVAILABLE);
    }

    public static BillingError billingUnavailable(ItemType itemType) {
        // The item type is joined in by its toString, so a null itemType gives a message ending in
        // "for null".
        return new BillingError(ResponseType.BILLING_UNAVAILABLE, "Billing is not available for " + itemType);
    }

    public static BillingError requestFailed(String message) {
        return new BillingError(ResponseType.REQUEST_FAILED, message);
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    @Override
    public String toString() {
        // Example: requestFailed("timeout") prints BillingError(REQUEST_FAILED: timeout), and
        // error() prints BillingError(ERROR), since a null message adds nothing.
        return "BillingError(" + responseType + (message == null ? "" : ": " + message) + ")";
    }
}
