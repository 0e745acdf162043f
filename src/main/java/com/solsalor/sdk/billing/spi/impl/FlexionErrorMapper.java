package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.shared.FlowException;

/**
 * Turns a failed exchange with the platform's server into a billing error.
 */
public class FlexionErrorMapper {

	/**
	 * A failed initialisation means billing is unavailable; any other failure is a failed request.
	 */
	public BillingServiceProviderException mapError(FlowException e) {
		if (FlowException.INITIALISATION_FAILED.equals(e.getCode())) {
			return new BillingServiceProviderException(BillingError.billingUnavailable());
		}
		return new BillingServiceProviderException(BillingError.requestFailed(e.getMessage()));
	}
}
