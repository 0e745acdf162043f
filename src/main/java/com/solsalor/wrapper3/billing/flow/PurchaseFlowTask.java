package com.solsalor.wrapper3.billing.flow;

import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.shared.spi.billing.ItemType;

import java.util.Map;

/**
 * Starts a purchase flow off the main looper. The caller has already returned, so a failure here
 * is not reported back to it.
 */
class PurchaseFlowTask implements Runnable {
    final BillingManager manager;
    final BillingServiceProvider provider;
    final String providerName;
    final String pid;
    final ItemType type;
    final String onAreturnUrl;
    final Map customParams;

    PurchaseFlowTask(BillingManager manager, BillingServiceProvider provider, String providerName, String pid,
            ItemType type, String onAreturnUrl, Map customParams) {
        this.manager = manager;
        this.provider = provider;
        this.providerName = providerName;
        this.pid = pid;
        this.type = type;
        this.onAreturnUrl = onAreturnUrl;
        this.customParams = customParams;
    }

    @Override
    public void run() {
        try {
            manager.launchPurchaseFlow(provider, providerName, pid, type, onAreturnUrl, customParams);
        } catch (BillingServiceProviderException ignored) {
        }
    }
}
