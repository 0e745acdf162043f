/*
 * Abstract BaseExecutor base for handlers that need billing access: it keeps the context passed to
 * setBillingContext in a protected field for subclasses to read.
 */
package com.solsalor.sdk.billingcontext;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.sdk.billing.BillingContextAware;
import com.solsalor.sdk.billing.IBillingContext;

/**
 * Holder of a billing context.
 */
public abstract class BillingContextHolder extends BaseExecutor implements BillingContextAware {

	protected IBillingContext billingContext;
	
	@Override
	public void setBillingContext(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}
	
}
