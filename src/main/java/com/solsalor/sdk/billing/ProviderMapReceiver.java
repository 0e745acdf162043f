/*
 * One callback that takes a raw Map; the interface fixes no key or value types.
 */
package com.solsalor.sdk.billing;

import java.util.Map;

/**
 * Takes the provider ids of every service type; the registry's ServiceProviderInjector hands them
 * to every such object.
 */
public interface ProviderMapReceiver {

	void setProviders(Map providers);
}
