/*
 * Forwards each BillingServiceProvider call to a wrapped provider so subclasses can override only
 * the calls they change. The wrapped provider is required at construction, and it is registered
 * with the host's executor registry each time this decorator receives a host.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.List;
import java.util.Map;

public abstract class BillingServiceProviderDecorator extends BaseBillingServiceProvider {

	/**
	 * Public and final, so subclasses call the wrapped provider directly, as
	 * FlexionManagedItemsProvider does.
	 */
	public final BillingServiceProvider decorated;

	public BillingServiceProviderDecorator(BillingServiceProvider decorated) {
		super();
		// Rejecting null here means every forwarding method can dereference decorated without
		// checks.
		if (decorated == null) {
			throw new IllegalArgumentException("decorated cannot be null");
		}
		this.decorated = decorated;
	}

	@Override
	public void setEnvironment(ClientContextApi host) {
		// The host is stored first so this decorator's own state is ready before the wrapped
		// provider is registered.
		super.setEnvironment(host);
		// Runs after super.setEnvironment. The wrapped provider is registered with the same host
		// whenever this decorator gets one.
		host.getExecutorRegistry().register(this.decorated);
	}

	@Override
	public boolean isInstalled() {
		return decorated.isInstalled();
	}
	
	@Override
	public void configure(Map config) {
		decorated.configure(config);
	}

	@Override
	public boolean connect() {
		return decorated.connect();
	}

	@Override
	public void dispose() {
		decorated.dispose();
	}
	
	/**
	 * Subclasses may report their own type instead, as FlexionManagedItemsProvider does.
	 */
	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		return decorated.getType();
	}

	@Override
	public Intent initiatePurchaseFlow(String paymentPartnerId, ItemType itemType, String itemId, Map<String, Object> cache, PurchaseFlowCallback completer) throws BillingServiceProviderException {
		return decorated.initiatePurchaseFlow(paymentPartnerId, itemType, itemId, cache, completer);
	}

	@Override
	public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
		return decorated.getItemDetails(itemType, itemIds);
	}

	@Override
	public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
		return decorated.getPurchases(itemType, itemIds);
	}

	@Override
	public boolean isBillingSupported(ItemType itemType)  throws BillingServiceProviderException {
		return decorated.isBillingSupported(itemType);
	}

	@Override
	public void consumePurchase(String receipt) throws BillingServiceProviderException {
		decorated.consumePurchase(receipt);
	}

    @Override
    public String getProvider() {
        return this.decorated.getProvider();
    }
}
