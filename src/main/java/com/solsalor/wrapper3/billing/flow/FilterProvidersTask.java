package com.solsalor.wrapper3.billing.flow;

/**
 * Task used to refresh and filter the supported providers.
 */
class FilterProvidersTask implements Runnable {
    /**
     * Lets refreshProviders run the filter on a worker thread while the main looper thread waits
     * in join().
     */
    final BillingManager sdk;

    FilterProvidersTask(BillingManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.filterSupportedProviders();
    }
}
