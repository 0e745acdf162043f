/*
 * Stores the contexts it is given in protected fields for subclasses. setEnvironment passes one
 * ClientContextApi to both attach methods, so host, context and clientContext all refer to that
 * object unless a subclass override changes this.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.sdk.billing.BillingStoreBinding;
import com.solsalor.sdk.billing.IBillingContext;

/**
 * Base of the billing providers. Registering a provider with the client's registry gives it the
 * client context (setEnvironment, which also runs attachContext and attachServices) and the
 * billing context (setBillingContext).
 */
public abstract class BaseBillingServiceProvider implements BillingServiceProvider, ServiceConsumer, BillingStoreBinding {

	protected ClientContextApi host;
	protected IBillingContext billingContext;
	protected ClientContextApi context;
	protected ClientContextApi clientContext;

	@Override
	public void setEnvironment(ClientContextApi host) {
		this.host = host;
		// host is set before the two attach calls, so an override of either can already read it.
		attachContext(host);
		attachServices(host);
	}

	@Override
	public void attachContext(ClientContextApi context) {
		this.context = context;
	}

	/**
	 * Not an override, unlike attachContext; calling it alone replaces clientContext and leaves
	 * host and context as they were.
	 */
	public void attachServices(ClientContextApi clientServices) {
		this.clientContext = clientServices;
	}

	@Override
	public void setBillingContext(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}
}
