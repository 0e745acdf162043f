/*
 * Android service connection that passes the bound store service on to its owning
 * BaseStoreServiceBinding.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class StoreServiceConnection implements ServiceConnection {

	final BaseStoreServiceBinding owner;

	StoreServiceConnection(BaseStoreServiceBinding owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		Log.d(owner.logTag, "Service connected");
		// The owner converts the binder first, and that converted object, not the raw binder, goes
		// to both the binding and the purchase-flow helper.
		owner.service = owner.onServiceConnected(service);
		owner.binding.setService(owner.service);
		owner.purchaseFlow.setService(owner.service);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		Log.d(owner.logTag, "Service disconnected");
		// Only the owner's reference is cleared; binding and purchaseFlow are not notified here.
		owner.service = null;
	}
}
