/*
 * Only writes into the PurchaseRequestCache it is given; PurchaseRecorder reads and clears that
 * cache without going through this class.
 */
package com.solsalor.sdk.billing.spi.impl.store.request;

/**
 * Records a started purchase as the provider's pending request; a newer one replaces it.
 */
public class PurchaseRequestRecorder {

	private final PurchaseRequestCache cache;

	public PurchaseRequestRecorder(PurchaseRequestCache cache) {
		this.cache = cache;
	}

	public void record(PurchaseRequest request) {
		cache.put(request);
	}
}
