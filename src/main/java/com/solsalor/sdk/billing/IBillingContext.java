/*
 * BaseBillingServiceProvider and ClientAwareServiceBinding receive this through setBillingContext
 * and keep it in a protected field for subclasses. It has getters only, so which instances come
 * back, and whether each call returns the same one, is up to the implementation.
 */
package com.solsalor.sdk.billing;

import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.sdk.billing.cache.ISDKAvailabilityCache;
import com.solsalor.sdk.billing.cache.ISDKCache;
import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.sdk.billing.signature.SignatureService;
import com.solsalor.sdk.billing.spi.impl.FlexionErrorMapper;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContextManager;

/**
 * The billing context: the caches and services that the billing providers share.
 */
public interface IBillingContext {

	ISDKCache getCache();

	IDataFilterService getDataFilterService();

	FlexionErrorMapper getErrorMapper();

	IItemMappingCache getItemMappingCache();

	PurchaseFlowContextManager getPurchaseFlowContextManager();

	ISDKAvailabilityCache getSdkAvailabilityCache();

	SignatureService getSignatureService();

	StoreItemCache getStoreItemCache();
}
