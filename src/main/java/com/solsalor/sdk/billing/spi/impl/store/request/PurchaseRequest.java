package com.solsalor.sdk.billing.spi.impl.store.request;

/**
 * A purchase the client has started with a store and not yet seen answered; it keeps the developer
 * payload it was started with (given back as getPackageName).
 */
public class PurchaseRequest {

	private final String packageName;

	public PurchaseRequest(String itemId, String itemType, String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
