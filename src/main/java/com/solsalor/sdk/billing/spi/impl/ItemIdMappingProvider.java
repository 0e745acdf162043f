/*
 * Translates item ids in both directions around a wrapped billing provider. Ids passed in are
 * converted with the mapping cache's dev-id lookups before they reach the wrapped provider.
 * Results coming back have their map keys converted with the sdk-id lookup, and each Item or
 * Purchase is rebuilt around the converted id. Mappings are loaded into the shared cache from the
 * provider config, and every lookup is scoped by getProvider(). A purchase flow is not mapped here
 * directly: the caller's callback is wrapped in a PurchaseMappingCallback that is given this
 * provider.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.cache.IItemMappingCache;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.util.LogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decorator that maps item ids between SDK (application) ids and dev (external) ids.
 */
public class ItemIdMappingProvider extends BillingServiceProviderDecorator {

    private static final String logTag = LogTag.SPI.getTag(ItemIdMappingProvider.class);

    /**
     * Shared cache that holds the id pairs, keyed per provider name.
     */
    private final IItemMappingCache itemMappingCache;

    public ItemIdMappingProvider(BillingServiceProvider decorated, IItemMappingCache itemMappingCache) {
        super(decorated);
        this.itemMappingCache = itemMappingCache;
    }

    /**
     * Copies every field unchanged except the id, which is replaced by its sdk-id mapping for this
     * provider.
     */
    private Item mapItem(Item item) {
        return new Item(itemMappingCache.mapSdkItemId(item.getId(), getProvider()),
                        item.getType(),
                        item.getPrice(),
                        item.getTitle(),
                        item.getDescription(),
                        item.getPriceAmountMicros(),
                        item.getPriceCurrencyCode());
    }

    /**
     * Package-private, unlike mapItem. Every field is copied, the item id is replaced by its
     * sdk-id mapping, and the provider name comes from providerOf.
     */
    Purchase mapPurchase(Purchase purchase) {
        return new Purchase(purchase.getItemType(),
                            purchase.getOrderId(),
                            itemMappingCache.mapSdkItemId(purchase.getItemId(), getProvider()),
                            purchase.getPurchaseTime(),
                            purchase.getState(),
                            purchase.getDeveloperPayload(),
                            purchase.getToken(),
                            providerOf(purchase));
    }

    private String providerOf(Purchase purchase) {
        if (purchase instanceof Purchase) {
            return purchase.getProvider();
        } else {
            return "unknown";
        }
    }

    /**
     * The provider's config may name its item id mappings under "itemIdMapping", as
     * "devId=providerId" pairs separated by commas; they go into the mapping cache.
     */
    @Override
    public void configure(Map config) {
        // The value is cast to String, so a non-string value under this key throws
        // ClassCastException.
        String mappings = (String) config.get("itemIdMapping");
        if (mappings != null) {
            for (String mapping : mappings.split(",")) {
                // For example, "gold = g1, bad, x=y=z" adds only gold→g1 after trimming. "bad"
                // splits into one part and "x=y=z" into three, so both are skipped without any
                // message.
                String[] ids = mapping.split("=");
                if (ids.length == 2) {
                    itemMappingCache.addMapping(getProvider(), ids[0].trim(), ids[1].trim());
                }
            }
        }
        // Mappings are added to the cache before the wrapped provider is configured.
        super.configure(config);
    }

    @Override
    public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        Log.d(logTag, "Checking for item ids to map in getItemDetails call");
        List<String> mappedItemIds = itemMappingCache.mapDevItemIds(itemIds, getProvider());

        // The wrapped provider only ever sees the mapped ids.
        Map<String,Item> itemDetails = decorated.getItemDetails(itemType, mappedItemIds);
        Map<String,Item> sdkItemDetails = new HashMap<String, Item>(itemDetails.size());
        for (String itemId : itemDetails.keySet()) {
            String mappedId = itemMappingCache.mapSdkItemId(itemId, getProvider());
            // Results are keyed by the mapped id. If two returned ids map to the same id, the
            // later entry in iteration order replaces the earlier one in this HashMap.
            sdkItemDetails.put(mappedId, mapItem(itemDetails.get(itemId)));
            Log.d(logTag, "Mapping item id '" + itemId + "' to '" + mappedId + "'");
        }

        return sdkItemDetails;
    }

    @Override
    public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        Log.d(logTag, "Checking for item ids to map in getPurchases call");
        List<String> mappedItemIds = itemMappingCache.mapDevItemIds(itemIds, getProvider());

        Map<String,Purchase> purchases = decorated.getPurchases(itemType, mappedItemIds);
        Map<String,Purchase> sdkPurchases = new HashMap<String, Purchase>(purchases.size());
        for (String itemId : purchases.keySet()) {
            String mappedId = itemMappingCache.mapSdkItemId(itemId, getProvider());
            // The map key and the Purchase inside it are both converted, so the key and
            // purchase.getItemId() match.
            sdkPurchases.put(mappedId, mapPurchase(purchases.get(itemId)));
            Log.d(logTag, "Mapping item id '" + itemId + "' to '" + mappedId + "'");
        }

        return sdkPurchases;
    }

    @Override
    public Intent initiatePurchaseFlow(String item, ItemType itemType, String developerPayload, Map<String, Object> extras, PurchaseFlowCallback flowCallback) throws BillingServiceProviderException {
        Log.d(logTag, "Checking for item id to map in initiatePurchaseFlow call");
        String mappedItemId = itemMappingCache.mapDevItemId(item, getProvider());
        Log.d(logTag, "Mapping item id '" + item + "' to '" + mappedItemId + "'");

        // Only the outgoing item id is mapped here. Results reach the caller through the wrapping
        // callback, not through flowCallback directly.
        return decorated.initiatePurchaseFlow(mappedItemId, itemType, developerPayload, extras, new PurchaseMappingCallback(this, flowCallback));
    }
}
