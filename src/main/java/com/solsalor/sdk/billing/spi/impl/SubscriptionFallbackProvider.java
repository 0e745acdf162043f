/*
 * Passes calls through to a wrapped provider, but can swallow one kind of error for subscriptions.
 * When the config flag for the subscription fallback is on, a BILLING_UNAVAILABLE error for
 * SUBSCRIPTION items is logged at debug. The call then returns an empty result, or true for
 * isBillingSupported, instead of throwing. Every other error is rethrown unchanged, and consume
 * and purchase-flow calls are never intercepted.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decorator that returns empty values instead of subscription related errors.
 * This decorator provides a fallback when subscriptions are not supported.
 */
public final class SubscriptionFallbackProvider extends BillingServiceProviderDecorator {

    public SubscriptionFallbackProvider(BillingServiceProvider decorated) {
        super(decorated);
    }

    @Override
    public void consumePurchase(String token) throws BillingServiceProviderException {
        decorated.consumePurchase(token);
    }

    @Override
    public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        // This empty map is what the caller gets when the error is swallowed.
        Map<String, Item> itemDetails = new HashMap<String, Item>(0);
        try {
            // On success, the wrapped provider's map is returned as is.
            itemDetails = decorated.getItemDetails(itemType, itemIds);
        } catch (BillingServiceProviderException e) {
            if (!shouldPropagate(itemType, e.getBillingError())) {
                Log.d(getClass().getSimpleName(), "Return empty item details for subscriptions.", e);
            } else {
                throw e;
            }
        }

        return itemDetails;
    }

    @Override
    public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        Map<String, Purchase> purchases = new HashMap<String, Purchase>(0);
        try {
            purchases = decorated.getPurchases(itemType, itemIds);
        } catch (BillingServiceProviderException e) {
            if (!shouldPropagate(itemType, e.getBillingError())) {
                Log.d(getClass().getSimpleName(), "Return empty purchases for subscriptions.", e);
            } else {
                throw e;
            }
        }

        return purchases;
    }

    @Override
    public Intent initiatePurchaseFlow(String item, ItemType itemType, String developerPayload,
            Map<String, Object> extras, PurchaseFlowCallback flowCallback)
            throws BillingServiceProviderException {
        return decorated.initiatePurchaseFlow(item, itemType, developerPayload, extras,
                flowCallback);
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
        // Defaults to true, so a swallowed error reports billing as supported.
        boolean supported = true;
        try {
            supported = decorated.isBillingSupported(itemType);
        } catch (BillingServiceProviderException e) {
            if (!shouldPropagate(itemType, e.getBillingError())) {
                Log.d(getClass().getSimpleName(), "Return billing supported for subscriptions.", e);
            } else {
                throw e;
            }
        }

        return supported;
    }

    /**
     * @param itemType    the item type
     * @param billingError contains the error info
     * @return true if the exception should be propagated normally, false only when the fallback is
     * enabled and billing is unavailable for subscriptions
     */
    private boolean shouldPropagate(ItemType itemType, BillingError billingError) {
        // The flag is read from client config on every call, so a config change takes effect on
        // the next failing call.
        final boolean subscriptionFallbackEnabled = clientContext.getConfig()
                .get(ErrorMessages.SUBSCRIPTION_FALLBACK_ENABLED, BooleanEntry.INSTANCE)
                .getValue()
                .booleanValue();
        // Any one true condition propagates the error. For example, with the fallback enabled,
        // type SUBSCRIPTION and response BILLING_UNAVAILABLE, all three are false and the error is
        // swallowed. Change the type to another value or the response to another type and the
        // error is thrown.
        return !subscriptionFallbackEnabled || ItemType.SUBSCRIPTION != itemType ||
                BillingError.ResponseType.BILLING_UNAVAILABLE != billingError.getResponseType();
    }
}
