/*
 * Callback that gives each FileStoreConsumer result the provider's file store, ignoring other
 * results.
 */
package com.solsalor.client.context;

import com.solsalor.shared.ResultCallback;
import com.solsalor.shared.config.FileStoreConsumer;
import com.solsalor.shared.config.ServiceProvider;

public class ServiceInjector implements ResultCallback {

    private final ServiceProvider provider;

    public ServiceInjector(ServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResult(Object result) {
        // Null and non-consumer results fail instanceof, so nothing happens; the store is fetched
        // anew on each call.
        if (result instanceof FileStoreConsumer) {
            ((FileStoreConsumer) result).setFileStore(provider.getFileStore());
        }
    }
}
