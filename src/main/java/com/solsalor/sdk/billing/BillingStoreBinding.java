/*
 * Contract for the parts of a store provider chain: they take the client context through
 * attachContext and the billing context through the inherited setter.
 */
package com.solsalor.sdk.billing;

import com.solsalor.client.context.ClientContextApi;

/**
 * A part of a store provider chain that takes the client context and the billing context, and
 * passes them on to the parts it wraps.
 */
public interface BillingStoreBinding extends BillingContextAware {

	void attachContext(ClientContextApi context);
}
