/*
 * Holds the client and billing contexts in protected fields for subclasses and answers the
 * lifecycle calls with fixed results, so a subclass overrides only what its store plug-in needs.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.shared.spi.billing.ItemType;

import java.util.Map;

/**
 * Base of the innermost part of a store chain, the one that calls the store plug-in. The binding
 * around it binds the store, checks that it is installed and runs the purchase flow, so here those
 * calls do nothing or refuse.
 */
public abstract class ClientAwareServiceBinding {

	protected ClientContextApi clientContext;
	protected IBillingContext billingContext;

	public void setEnvironment(ClientContextApi environment) {
		// Unlike BaseBillingServiceProvider.setEnvironment, this only calls attachContext; there
		// is no host field and no attachServices here.
		attachContext(environment);
	}

	public void attachContext(ClientContextApi clientContext) {
		this.clientContext = clientContext;
	}

	public void setBillingContext(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}

	public boolean connect() {
		// Reports success without binding anything; a subclass that must bind something overrides
		// it.
		return true;
	}

	public void dispose() {
	}

	public boolean isInstalled() {
		return true;
	}

	public BillingServiceProvider.BillingServiceProviderType getType() {
		// Every subclass reports EXTERNAL_STORE unless it overrides this.
		return BillingServiceProvider.BillingServiceProviderType.EXTERNAL_STORE;
	}

	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map<String, Object> extras,
			PurchaseFlowCallback callback) throws BillingServiceProviderException {
		// Never returns an Intent; callers get a BillingServiceProviderException carrying a
		// generic BillingError instead.
		throw new BillingServiceProviderException(BillingError.error("Purchases go through the store binding's purchase flow"));
	}
}
