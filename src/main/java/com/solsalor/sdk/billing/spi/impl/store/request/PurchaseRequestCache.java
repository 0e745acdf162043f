/*
 * Holds at most one PurchaseRequest: put replaces any earlier one and clear empties the slot, each
 * under the object's lock.
 */
package com.solsalor.sdk.billing.spi.impl.store.request;

/**
 * The pending purchase request of one provider, in memory.
 */
public class PurchaseRequestCache {

	private PurchaseRequest pending;

	public PurchaseRequestCache(String provider) {
	}

	public synchronized PurchaseRequest get() {
		return pending;
	}

	public synchronized void put(PurchaseRequest request) {
		pending = request;
	}

	public synchronized void clear() {
		pending = null;
	}
}
