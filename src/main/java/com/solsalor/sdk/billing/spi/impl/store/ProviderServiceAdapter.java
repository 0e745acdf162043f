/*
 * Adapts a reflectively loaded StoreServiceProvider to the StoreServiceBinding interface. Each
 * RemoteException from the provider becomes a BillingServiceProviderException with a
 * request-failed "Network Error". The provider is initialised only when the bound service arrives
 * through setService, and it then gets the app context captured in attachContext, so attachContext
 * has to run first. Purchases from the provider pass through the shared PurchaseValidator before
 * reaching the caller.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Context;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.storeservice.StoreServiceProvider;
import com.solsalor.sdk.billing.spi.impl.ClientAwareServiceBinding;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

public class ProviderServiceAdapter extends ClientAwareServiceBinding implements StoreServiceBinding {

	private static final String TAG = LogTag.SDK.getTag(ProviderServiceAdapter.class);

	private String providerName;

	private StoreServiceProvider provider;
	private final PurchaseValidator purchaseMapper;
	/**
	 * Null until attachContext runs; initProvider passes whatever value this holds at that moment.
	 */
	private Context context;

	public ProviderServiceAdapter(String providerName, StoreServiceProvider provider, PurchaseValidator purchaseMapper) {
		this.providerName = providerName;
		this.provider = provider;
		this.purchaseMapper = purchaseMapper;
	}

	public void initProvider(IInterface serviceInterface) {
		provider.init(serviceInterface, context);
	}

	@Override
	public void attachContext(ClientContextApi clientContext) {
		super.attachContext(clientContext);
		this.context = clientContext.getAppContext();
	}

	/**
	 * Receives the connected service object, which the cast requires to be an IInterface.
	 */
	@Override
	public void setService(Object binder) {
		initProvider((IInterface) binder);
	}

	@Override
	public void configure(Map config) {
		provider.configure(config);
	}

	/**
	 * The cached purchase is marked consumed only after the provider call returns. On
	 * RemoteException the cache is left unchanged and the failure is logged with the token.
	 */
	@Override
	public void consumePurchase(String token) throws BillingServiceProviderException {
		try {
			provider.consumePurchase(token);
			this.billingContext.getCache().consumePurchaseInCache(token);
		} catch (RemoteException e) {
			Log.d(getClass().getSimpleName(), "Failed to make consume purchase call to '" + providerName + "' store. Using token: " + token, e);
			throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
		}
	}

	@Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		try {
			return provider.getItemDetails(itemType, itemIds);
		} catch (RemoteException e) {
			Log.d(TAG, "Failed to make get item details call to '" + providerName + "' store", e);
			throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
		}
	}

	@Override
	public String getProvider() {
		return providerName;
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		Map purchases;
		try {
			// The provider's raw list is converted by the validator with the requested item type,
			// so the returned map is whatever queryPurchases builds from it.
			List purchaseJson = provider.getPurchases(itemType, itemIds);
			purchases = purchaseMapper.queryPurchases(purchaseJson, itemType);
		} catch (RemoteException e) {
			Log.d(TAG, "Failed to make get purchases call to '" + providerName + "' store", e);
			throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
		}
		return purchases;
	}


	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		boolean billingSupported;
		try {
			billingSupported = provider.isBillingSupported(itemType);
			// A successful call stamps the current time under BILLING_SUPPORTED in the client
			// config whether the answer was true or false; a failed call leaves the stamp
			// untouched.
			clientContext.getConfig().put(new LongEntry(ErrorMessages.BILLING_SUPPORTED, System.currentTimeMillis()));
		} catch (RemoteException e) {
			Log.d(TAG, "Failed to make is billing supported call to '" + providerName + "' store", e);
			throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
		}
		return billingSupported;
	}
}
