/*
 * Holds one billing context and hands that same instance to each BillingContextAware result it
 * sees, so all receivers share it.
 */
package com.solsalor.sdk.billing;

import com.solsalor.shared.ResultCallback;

/**
 * Registry listener that gives the billing context to every BillingContextAware object
 * registered: the billing executors and providers.
 */
public class BillingContextInjector implements ResultCallback {

	private final IBillingContext billingContext;

	public BillingContextInjector(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}

	@Override
	public void onResult(Object result) {
		// Other results are left untouched.
		if (result instanceof BillingContextAware) {
			((BillingContextAware) result).setBillingContext(billingContext);
		}
	}
}
