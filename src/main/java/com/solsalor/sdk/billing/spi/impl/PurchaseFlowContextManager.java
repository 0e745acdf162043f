/*
 * Guards a single PurchaseFlowState under this instance's lock. beginPurchase replaces it unless
 * it is still active, getContext hands it out as a PurchaseContext, and endPurchase drops it.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.client.spi.billing.PurchaseFlowCallback;

/**
 * Holds the one purchase that may be underway, as a PurchaseFlowState around the caller's
 * callback.
 */
public class PurchaseFlowContextManager {

	private PurchaseFlowState current;

	/**
	 * Throws IllegalStateException while another purchase is still active.
	 */
	public synchronized void beginPurchase(PurchaseFlowCallback callback) {
		// A state that is present but no longer active is replaced here without needing
		// endPurchase.
		if (current != null && current.isActive()) {
			throw new IllegalStateException("A purchase is already underway");
		}
		current = new PurchaseFlowState(callback);
	}

	/**
	 * Throws IllegalStateException when no purchase has begun.
	 */
	public synchronized PurchaseContext getContext() {
		if (current == null) {
			throw new IllegalStateException("No purchase is underway");
		}
		return current;
	}

	public synchronized void endPurchase() {
		// From here on, getContext throws until the next beginPurchase.
		current = null;
	}
}
