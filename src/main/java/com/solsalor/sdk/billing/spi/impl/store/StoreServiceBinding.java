package com.solsalor.sdk.billing.spi.impl.store;

import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.sdk.billing.BillingStoreBinding;

/**
 *
 * {@link StoreServiceBinding} interface for interaction with a store service.
 */
public interface StoreServiceBinding extends ServiceConsumer, BillingServiceProvider, BillingStoreBinding {

    /**
     * Inject the service
     */
    void setService(Object service);
}
