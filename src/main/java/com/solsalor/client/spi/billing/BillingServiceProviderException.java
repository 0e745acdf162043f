/*
 * Checked wrapper for a BillingError; the exception message is the error's toString.
 */
package com.solsalor.client.spi.billing;

/**
 * Thrown by a billing call; carries the BillingError.
 */
public class BillingServiceProviderException extends Exception {

    private final BillingError billingError;

    public BillingServiceProviderException(BillingError billingError) {
        // String.valueOf keeps a null error from failing here: the message is then "null".
        super(String.valueOf(billingError));
        this.billingError = billingError;
    }

    public BillingError getBillingError() {
        return billingError;
    }
}
