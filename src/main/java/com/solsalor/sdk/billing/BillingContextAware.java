/*
 * Setter-injection contract through which objects receive the billing context.
 */
package com.solsalor.sdk.billing;

/**
 * Takes the billing context; the registry's BillingContextInjector hands it to every such object.
 */
public interface BillingContextAware {

	void setBillingContext(IBillingContext billingContext);
}
