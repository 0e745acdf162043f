/*
 * Serves item details, purchases, support checks and consumption from the billing context's cache,
 * run through its data filter service, while purchases themselves still go through the wrapped
 * provider. The purchase callback is wrapped together with that cache. Consuming a purchase
 * updates the cache, sends a confirmation through the dispatcher and then persists the cache. When
 * specific items are requested and fewer come back, the missing ids are sent as an analytics
 * event.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.client.analytics.event.MissingItemsEvent;
import com.solsalor.sdk.billing.CachedItemDetails;
import com.solsalor.sdk.billing.request.ConsumePurchaseRequest;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.LogTag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provider whose item details and purchases are served from the SDK's cache.
 */
public class FlexionManagedItemsProvider extends BillingServiceProviderDecorator {

    private final String logTag = LogTag.SDK.getTag(this);

	public FlexionManagedItemsProvider(BillingServiceProvider billingServiceProvider) {
		super(billingServiceProvider);
	}

	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		return BillingServiceProvider.BillingServiceProviderType.FLEXION_MANAGED_ITEMS;
	}

	@Override
	public Intent initiatePurchaseFlow(String paymentPartnerId, ItemType itemType, String itemId, Map cache, PurchaseFlowCallback callback)
			throws BillingServiceProviderException {
		// Only the callback changes; the wrapped provider's returned intent is passed back as is.
		return decorated.initiatePurchaseFlow(paymentPartnerId, itemType, itemId, cache, new CachingPurchaseFlowCallback(callback, billingContext.getCache()));
	}

	@Override
	public void consumePurchase(String receipt) throws BillingServiceProviderException {
        // When the cache refuses the receipt, a generic error is thrown and nothing is dispatched
        // or persisted.
        if(!billingContext.getCache().consumePurchaseInCache(receipt)){
            throw new BillingServiceProviderException(BillingError.error());
        }
		// confirm the consumption with the platform
        try{
            host.getActionDispatcher().dispatch(newConsumePurchaseRequest(receipt));
        }catch(FlowException fe){
            // A dispatch failure is only logged; the cache keeps the consumption.
            Log.d(logTag,"There was a problem connecting Acme Billing when sending confirm request",fe);
        }finally {
            // Persists in finally, so the cache is saved whether the confirmation was sent or
            // failed.
            billingContext.getCache().persist();
        }
	}

    private ConsumePurchaseRequest newConsumePurchaseRequest(String receipt) {
        ConsumePurchaseRequest result = new ConsumePurchaseRequest();
        result.receipt = receipt;
        result.provider = getProvider();
        return result;
    }

    @Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
        // Duplicate ids collapse in the set; null stays null, so the filter gets null and no
        // missing-item report is made.
        HashSet<String> itemCachedIds = null;
        if (itemIds != null) {
            itemCachedIds = new HashSet<String>(itemIds);
        }
        Map items = billingContext.getCache().getItems(itemType);
		items = billingContext.getDataFilterService().filter(items, itemCachedIds);
        // Runs on the filtered cache entries, before they are converted.
        reportMissingItems(itemType, items.keySet(), itemCachedIds);
        // The result is a new map; the cached entries are not returned directly.
        return copyItemDetails(items);
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		HashSet<String> itemCachedIds = null;
        if (itemIds != null) {
            itemCachedIds = new HashSet<String>(itemIds);
        }		
		Map items = billingContext.getCache().getPurchases(itemType);
		items = billingContext.getDataFilterService().filter(items, itemCachedIds);
		// Unlike getItemDetails, the filtered cache map is returned without conversion.
		return items;
	}
	
	/**
	 * Billing is supported only when the cache holds items of the given type.
	 */
	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		return hasCachedItems(itemType);
	}

    private boolean hasCachedItems(ItemType itemType) {
        Map itemCache = billingContext.getCache().getItems(itemType);
        // An empty map for the type means billing is reported as unsupported.
        return (itemCache.size() > 0);
    }
    /**
     * 
     * Checks for any missing items from the inventory request and reports them as an event
     * 
     */
    private void reportMissingItems(ItemType itemType, Set returnedItemIds, Set requestedItemIds) {
        if (requestedItemIds != null) { // only report when an explicit subset of items was requested
            int size = returnedItemIds.size();
            if (size != requestedItemIds.size()) { // report only if missing items
                // determine what items are missing
                Set<String> missingItems = new HashSet(requestedItemIds);
                missingItems.removeAll(returnedItemIds);
                // log event
                int channelPartnerId = host.getConfig().get(ErrorMessages.CHANNEL_PARTNER_ID, IntEntry.DEFAULT).getValue();
                String applicationId = host.getConfig().get(ErrorMessages.APPLICATION_ID, StringEntry.DEFAULT).getValue();
                Log.d(logTag, "Missing Items in cache: " + missingItems);
                MissingItemsEvent missingItemsEvent = new MissingItemsEvent(applicationId, channelPartnerId,
                        missingItems, itemType.toString());
                host.getAnalyticsManager().trackEvent(missingItemsEvent);
            }
        }
    }

    private Map copyItemDetails(Map items) {
        // Each value is expected to be a CachedItemDetails and is replaced by its toItemDetails
        // form, with the same key.
        Map result = new HashMap(items.size());
        Set<Map.Entry> entries = items.entrySet();
        for (Map.Entry<String,CachedItemDetails> entry : entries) {
            CachedItemDetails itemDetails = entry.getValue();
            result.put(entry.getKey(), itemDetails.toItemDetails());
        }
        return result;
    }

}
