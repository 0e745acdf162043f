/*
 * Outcome sink of initiatePurchaseFlow, which splits success, pending, error and user cancel into
 * separate calls.
 */
package com.solsalor.client.spi.billing;

import com.solsalor.shared.spi.billing.Purchase;

/**
 * Receives the outcome of a purchase flow: exactly one of these is called.
 */
public interface PurchaseFlowCallback {

    void onSuccess(Purchase purchase);

    void onPending(Purchase purchase);

    void onError(BillingError billingError);

    void onUserCanceled();
}
