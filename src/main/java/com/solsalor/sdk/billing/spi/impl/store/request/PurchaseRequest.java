/*
 * A value holding the developer payload given when the request is built; getDeveloperPayload()
 * hands it back unchanged, null included.
 */
package com.solsalor.sdk.billing.spi.impl.store.request;

/**
 * A purchase the client has started with a store and not yet seen answered; it keeps the developer
 * payload it was started with.
 */
public class PurchaseRequest {

	private final String developerPayload;

	public PurchaseRequest(String itemId, String itemType, String developerPayload) {
		this.developerPayload = developerPayload;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
