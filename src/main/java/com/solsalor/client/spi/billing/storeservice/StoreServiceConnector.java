/*
 * Single-method contract for binding a store's service by package name and reporting the
 * connection through the ServiceConnection.
 */
package com.solsalor.client.spi.billing.storeservice;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Binds a store's service; true when the bind could be started.
 */
public interface StoreServiceConnector {

    boolean connect(Context context, String packageName, ServiceConnection connection);
}
