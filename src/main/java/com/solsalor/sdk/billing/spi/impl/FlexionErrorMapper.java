/*
 * Every FlowException maps the same way. For example, one with message m becomes
 * BillingError.requestFailed(m) inside a BillingServiceProviderException, which is returned for
 * the caller to throw.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.shared.FlowException;

/**
 * Turns a failed exchange with the platform's server into a billing error: a failed request.
 */
public class FlexionErrorMapper {

	public BillingServiceProviderException mapError(FlowException e) {
		return new BillingServiceProviderException(BillingError.requestFailed(e.getMessage()));
	}
}
