/*
 * Runs a store purchase flow through a StoreServicePurchaseFlowDelegate: buildPurchaseParams
 * prepares parameters, launchPurchaseFlow starts the store activity under this provider's request
 * code, and parsePurchase turns the result Intent into a StorePurchase that PurchaseValidator
 * checks. The delegate is initialized lazily, once, with the injected service and the application
 * context, on the first of those three calls. setService and attachContext must therefore run
 * before that first call; later changes to either never reach the delegate.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.storeservice.StoreServicePurchaseFlowDelegate;
import com.solsalor.sdk.billing.spi.impl.AbstractPurchaseFlow;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;

import java.util.Map;

import org.json.JSONException;

public class PurchaseFlowServiceProvider extends AbstractPurchaseFlow {

	/**
	 * Guards initService so the delegate's init runs only once per instance.
	 */
	private boolean initialized;
	private String providerId;
	private StoreServicePurchaseFlowDelegate flowDelegate;
	private IInterface service;
	private Context context;
	private PurchaseValidator purchaseValidator;

	/**
	 * Constructor with {@link StoreServicePurchaseFlowDelegate} and {@link PurchaseValidator}.
	 */
	public PurchaseFlowServiceProvider(String providerId, StoreServicePurchaseFlowDelegate purchaseFlow, PurchaseValidator purchaseValidator) {
		this.providerId = providerId;
		this.flowDelegate = purchaseFlow;
		this.purchaseValidator = purchaseValidator;
	}

	private void initService() {
		if(!initialized) {
			// Receives whatever service and context are set at this moment, which may still be
			// null if injection has not happened yet.
			flowDelegate.init(service, context);
			initialized = true;
		}
	}

	@Override
	public int getRequestCode() {	 
		// Derived from the provider id so each provider gets its own stable code; for example an
		// id of "a" hashes to 97, giving 97.
		return Math.abs(providerId.hashCode());
	}

	@Override
	public Purchase parsePurchase(Intent data) throws BillingServiceProviderException, JSONException {
		initService();
		StorePurchase storePurchase = this.flowDelegate.processPurchaseResult(data);
		// The validator returns the purchase as found in the billing cache after validation, or
		// throws if it is absent.
		return purchaseValidator.validatePurchase(storePurchase);
	}

	@Override
	public void launchPurchaseFlow(Activity activity, Parcelable params) {
		try {
			initService();
			this.flowDelegate.launchPurchaseFlow(activity, getRequestCode(), params);
		} catch (Throwable e) {
			// Rethrows delegate failures, including checked exceptions, unwrapped even though this
			// method declares none.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Inject the service for this flow
	 */
	public void setService(IInterface service) {
		this.service = service;
	}

	@Override
	public void attachContext(ClientContextApi context) {
		super.attachContext(context);
		// Only the application context is kept, for later use in initService.
		this.context = context.getAppContext();
	}

	@Override
	public Parcelable buildPurchaseParams(String itemId, ItemType itemType, String itemExtraId, Map params)
			throws BillingServiceProviderException {
		initService();
		return flowDelegate.preparePurchaseFlowParams(itemId, itemType, itemExtraId, params);
	}

	// rethrows the given throwable unchanged, also when it is an undeclared checked exception
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler accepts the rethrow;
		// the return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
