/*
 * Contract for a billing provider loaded through the service lookup: it reports its type and
 * whether it is installed, is connected before use and disposed after, and answers item, purchase
 * and consumption calls. Every store call reports failure by throwing a
 * BillingServiceProviderException that carries a BillingError rather than by returning a flag.
 * Purchase results arrive later through a PurchaseFlowCallback instead of the initiating call's
 * return value.
 */
package com.solsalor.client.spi.billing;

import android.content.Intent;

import com.solsalor.client.spi.Service;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.List;
import java.util.Map;

/**
 * A billing service loaded as a "billing" provider: item details, purchases, the purchase flow and
 * consumption. The store calls fail with BillingServiceProviderException.
 */
public interface BillingServiceProvider extends Service {

    /**
     * What stands behind a provider: a store outside the app, or items that the platform manages.
     */
    enum BillingServiceProviderType {
        EXTERNAL_STORE,
        FLEXION_MANAGED_ITEMS
    }

    BillingServiceProviderType getType();

    boolean isInstalled();

    /**
     * Starts the connection; true when it could be started.
     */
    boolean connect();

    void dispose();

    boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException;

    /**
     * Item details keyed by item id. A null list asks for every item.
     */
    Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException;

    /**
     * Purchases keyed by item id. A null list asks for every purchase.
     */
    Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException;

    /**
     * The Intent that the caller starts to show the purchase; the outcome reaches the callback.
     */
    Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map<String, Object> extras,
            PurchaseFlowCallback callback) throws BillingServiceProviderException;

    /**
     * Consumes by the purchase token, not by item id.
     */
    void consumePurchase(String token) throws BillingServiceProviderException;
}
