/*
 * Runs one provider.consumePurchase(token) on the thread that executes it;
 * BillingManager.consumePurchase starts it on a new thread when called on the main looper, and a
 * consume error just ends the task.
 */
package com.solsalor.wrapper3.billing.flow;

import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;

class ConsumePurchaseTask implements Runnable {
    final BillingManager manager;
    final BillingServiceProvider provider;
    final String token;

    ConsumePurchaseTask(BillingManager manager, BillingServiceProvider provider, String token) {
        this.manager = manager;
        this.provider = provider;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            provider.consumePurchase(token);
        } catch (BillingServiceProviderException ignored) {
        }
    }
}
