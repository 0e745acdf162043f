/*
 * Keeps provider names in a set guarded by this instance's lock. Names are only added and never
 * removed, and registering a name twice changes nothing.
 */
package com.solsalor.sdk.billing.cache.impl;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;

import java.util.HashSet;
import java.util.Set;

/**
 * The names of the providers found installed, registered by the billing manager as it loads them.
 */
public class SdkAvailabilityCacheImpl implements ISDKAvailabilityCache {

	private final Set available = new HashSet();

	public SdkAvailabilityCacheImpl(ClientContextApi clientContext) {
	}

	@Override
	public synchronized boolean isSdkActive(String provider) {
		// An exact, case-sensitive String match; false for any name never registered.
		return available.contains(provider);
	}

	@Override
	public synchronized void registerAvailableSdk(String provider) {
		available.add(provider);
	}
}
