/*
 * Joins two stores. The pending request lives in the PurchaseRequestCache, written through
 * PurchaseRequestRecorder and read or cleared here directly, while kept purchases sit in a HashMap
 * under this object's lock. recordPurchase() ties the two together by clearing the pending request
 * whenever a purchase is kept.
 */
package com.solsalor.sdk.billing.spi.impl.store.request;

import com.solsalor.client.sunshine.data.DataStore;
import com.solsalor.sdk.billing.spi.impl.store.local.PurchaseStore;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The PurchaseStore of a store whose purchases the client manages: it records the pending request
 * when a purchase starts, and keeps the validated purchase, in memory, until it is consumed.
 */
public class PurchaseRecorder implements PurchaseStore {

	private final PurchaseRequestRecorder requestRecorder;
	private final PurchaseRequestCache requestCache;
	/**
	 * Keyed by token, so a second purchase with the same token replaces the first.
	 */
	private final Map purchases = new HashMap();

	public PurchaseRecorder(DataStore dataStore, PurchaseRequestRecorder requestRecorder, PurchaseRequestCache requestCache) {
		this.requestRecorder = requestRecorder;
		this.requestCache = requestCache;
	}

	public void addRequest(PurchaseRequest request) {
		requestRecorder.record(request);
	}

	public PurchaseRequest getPendingRequest() {
		return requestCache.get();
	}

	public void clearPendingRequest() {
		requestCache.clear();
	}

	/**
	 * Keeps the purchase under its token; the request it answers is no longer pending.
	 */
	public synchronized void recordPurchase(Purchase purchase) {
		purchases.put(purchase.getToken(), purchase);
		clearPendingRequest();
	}

	@Override
	public synchronized void consumePurchase(String purchaseToken) {
		purchases.remove(purchaseToken);
	}

	@Override
	public synchronized Map getPurchases(ItemType itemType) {
		Map result = new HashMap();
		for (Iterator it = purchases.values().iterator(); it.hasNext();) {
			Purchase purchase = (Purchase) it.next();
			// Result keys are item ids, so two kept purchases of one item leave one, whichever the
			// iteration reaches last.
			if (purchase.getItemType() == itemType) {
				result.put(purchase.getItemId(), purchase);
			}
		}
		// A new map on each call; changing it does not touch the kept purchases.
		return result;
	}
}
