package com.solsalor.client.spi;

import com.solsalor.sdk.billing.ProviderMapReceiver;
import com.solsalor.shared.ResultCallback;

public class ProviderResultListener implements ResultCallback {

    private final com.solsalor.client.spi.ServiceProvider providerManager;

    public ProviderResultListener(com.solsalor.client.spi.ServiceProvider providerManager) {
        this.providerManager = providerManager;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof ProviderMapReceiver) {
            ProviderMapReceiver request = (ProviderMapReceiver) object;

            request.setProviders(providerManager.getProviders());
        }
    }
}
