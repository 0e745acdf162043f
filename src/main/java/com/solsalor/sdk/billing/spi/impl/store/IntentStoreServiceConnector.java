/*
 * Binds to a store service by building an Intent from the configured action, limiting it to one
 * target package and handing the caller's ServiceConnection to Context.bindService.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.solsalor.client.spi.billing.storeservice.StoreServiceConnector;

/**
 * {@link com.solsalor.client.spi.billing.storeservice.StoreServiceConnector} for services that are bound with {@link Intent}.
 */
public class IntentStoreServiceConnector implements StoreServiceConnector {

	private final String action;

	public IntentStoreServiceConnector(String action) {
		this.action = action;
	}

	@Override
	public boolean connect(Context context, String packageName, ServiceConnection connection) {
		Intent intent = new Intent(action);
		// Setting the package makes the intent explicit, so only the named app's service can
		// answer this action.
		intent.setPackage(packageName);
		// BIND_AUTO_CREATE starts the service if needed; the connection itself arrives later
		// through the ServiceConnection callback.
		return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
}
