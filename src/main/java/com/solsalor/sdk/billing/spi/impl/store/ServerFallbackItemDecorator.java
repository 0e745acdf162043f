/*
 * Wraps the outermost billing service and fills gaps in item details when the store fails or
 * returns none. Depending on two flags fixed at construction, missing items come first from the
 * superclass's item lookup and then, if placeholders are enabled, from generated placeholder
 * items. The other calls go straight to the decorated service. The placeholder switch and text are
 * read only in configure, so before configure runs the placeholder path stays off.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.spi.impl.FlexionManagedItemsProvider;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.LogTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerFallbackItemDecorator extends FlexionManagedItemsProvider {

	private static final String TAG = LogTag.SPI.getTag(ServerFallbackItemDecorator.class);
	private boolean serverFallbackAdded;
	private boolean placeholderPriceFallbackAdded;
	/**
	 * Placeholders need both this value from configure and placeholderPriceFallbackAdded from the
	 * factory to be true.
	 */
	private boolean placeholderPriceEnabled;
	private String placeholderPriceText;

	public ServerFallbackItemDecorator(BillingServiceProvider itemMappingProvider, boolean serverFallbackAdded, boolean placeholderPriceFallbackAdded) {
		super(itemMappingProvider);
		this.serverFallbackAdded = serverFallbackAdded;
		this.placeholderPriceFallbackAdded = placeholderPriceFallbackAdded;
		Log.d(TAG, "ServerFallbackItemDecorator constructed");
    }

	private Item newPlaceholderItem(String itemId) {
		// Type, title, description, amount and currency are fixed; only the id and the price text
		// vary, and the text is null if placeholderPriceText was not configured.
		return new Item(itemId, ItemType.IN_APP,  placeholderPriceText, "title", "description", 1L, "USD");
	}

	@Override
	public void configure(Map config) {
		Log.d(TAG, "Configuring with properties: " + config);
		// A missing key parses as false, which turns placeholders off.
		placeholderPriceEnabled = Boolean.parseBoolean((String) config.get("placeholderPriceEnabled"));
		placeholderPriceText = (String) config.get("placeholderPriceText");

		super.configure(config);
	}

	@Override
	public void consumePurchase(String token) throws BillingServiceProviderException {
		decorated.consumePurchase(token);
	}

    @Override
	public final Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		BillingServiceProviderException exception = null;
		Map<String, Item> itemDetails = null;
		try {
			itemDetails = decorated.getItemDetails(itemType, itemIds);
		} catch(BillingServiceProviderException e) {
			exception = e;
		} finally {
			// Fall back to cached items and/or placeholder prices when the store failed or returned nothing
			if ((itemDetails == null || itemDetails.isEmpty() || exception != null)
					&& (serverFallbackAdded || (placeholderPriceFallbackAdded && placeholderPriceEnabled))) {
				// A copy, so removing the found ids does not change the caller's list.
				List<String> emptyItemIds = new ArrayList<String>(itemIds);
				if (itemDetails == null) {
					itemDetails = new LinkedHashMap<String, Item>();
				}
				if (serverFallbackAdded) {
					Log.d(TAG, "Getting itemdetails from cache");
					Map<String, Item> cachedItemDetails = super.getItemDetails(itemType, itemIds);
                    itemDetails.putAll(cachedItemDetails);
					emptyItemIds.removeAll(cachedItemDetails.keySet());
				}
				if (placeholderPriceFallbackAdded && placeholderPriceEnabled) {
					Log.d(TAG, "Creating placeholder prices");
					for (String emptyId : emptyItemIds) {
						Item placeholder = newPlaceholderItem(emptyId);
						itemDetails.put(emptyId, placeholder);
					}
				}
			} else if (exception != null) {
				// With no fallback active, a store failure is rethrown unchanged, while a null or
				// empty result is returned as it came.
				throw exception;
			}
		}
		return itemDetails;
	}

    @Override
	public final Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		return decorated.getPurchases(itemType, itemIds);
	}

	@Override
	public BillingServiceProviderType getType() {
		return decorated.getType();
	}

	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String entitlementId, Map extraParams, PurchaseFlowCallback callback) throws BillingServiceProviderException {
		return decorated.initiatePurchaseFlow(itemId, itemType, entitlementId, extraParams, callback);
	}

	@Override
	public final boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		return decorated.isBillingSupported(itemType);
	}
}
