/*
 * A set of provider names: registerAvailableSdk adds one, and isSdkActive asks whether it was
 * added.
 */
package com.solsalor.sdk.billing.cache;

/**
 * The billing providers that are available on this device, by provider name.
 */
public interface ISDKAvailabilityCache {

	boolean isSdkActive(String provider);

	void registerAvailableSdk(String provider);
}
