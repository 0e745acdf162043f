package com.solsalor.wrapper3.billing.flow;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.spi.billing.Purchase;

/**
 * Callback for different purchase events.
 */
class PurchaseCallback implements PurchaseFlowCallback {

    /**
     * Holds the provider name given to the constructor. It is used to look the provider up again
     * when consuming.
     */
    private final String providerName;
    final BillingManager sdk;

    public PurchaseCallback(BillingManager sdk, String name) {
        this.sdk = sdk;
        this.providerName = name;
    }

    /**
     * The reporter's startTracking() here is matched by stopTracking() in RefreshTask's finally block, on the new
     * thread.
     */
    private void refreshAfterPurchase() {
        sdk.host.getReporter()
                .startTracking();
        new Thread(new RefreshTask(this)).start();
    }

    @Override
    public void onError(BillingError billingError) {
        sdk.showErrorDialog(ErrorMessages.PURCHASE_ERROR);
    }

    @Override
    public void onPending(Purchase purchase) {
        refreshAfterPurchase();
    }

    /**
     * The consume is bracketed by its own startTracking/stopTracking, and finally closes it even if consume throws.
     * From the main looper the consume runs on another thread, so stopTracking() can come before it
     * finishes.
     */
    @Override
    public void onSuccess(Purchase purchase) {
        sdk.host.getReporter()
                .startTracking();
        try {
            sdk.consumePurchase(providerName, purchase.getToken());
        } catch (BillingServiceProviderException ignored) {
        } finally {
            sdk.host.getReporter()
                    .stopTracking();
        }
        refreshAfterPurchase();
    }

    @Override
    public void onUserCanceled() {
    }
}
