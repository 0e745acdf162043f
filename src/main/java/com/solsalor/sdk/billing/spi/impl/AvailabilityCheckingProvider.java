package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.List;
import java.util.Map;

/**
 * Decorator to handle cross cutting concerns of making sure that SDK is available and that in-app billing is supported
 *
 * This includes the following checks:
 * <ul>
 *     <li>is the SDK active</li>
 *     <li>is in app billing supported for a given item type</li>
 * </ul>
 */
public final class AvailabilityCheckingProvider extends BillingServiceProviderDecorator {

    /**
     * Only item details and the purchase flow are gated. Consume, getPurchases and
     * isBillingSupported pass straight through.
     */
    public AvailabilityCheckingProvider(BillingServiceProvider providerDecorator) {
        super(providerDecorator);
    }

    @Override
    public void consumePurchase(String token) throws BillingServiceProviderException {
        decorated.consumePurchase(token);
    }

    @Override
    public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        ensureBillingSupported(itemType);

        return decorated.getItemDetails(itemType, itemIds);
    }

    @Override
    public Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        return decorated.getPurchases(itemType, itemIds);
    }

    @Override
    public Intent initiatePurchaseFlow(String item, ItemType itemType, String developerPayload, Map<String, Object> extras, PurchaseFlowCallback flowCallback) throws BillingServiceProviderException {
        // The SDK-active check runs first, so an inactive SDK fails with billingUnavailable before
        // any support query reaches the provider.
        ensureSdkActive(itemType);
        ensureBillingSupported(itemType);

        return decorated.initiatePurchaseFlow(item, itemType, developerPayload, extras, flowCallback);
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
        return decorated.isBillingSupported(itemType);
    }

    /**
     * Checks through the SDK availability cache that the SDK is active for this provider.
     */
    private void ensureSdkActive(ItemType itemType) throws BillingServiceProviderException {
        // The availability cache is keyed by this provider's name.
        if (!billingContext.getSdkAvailabilityCache().isSdkActive(getProvider())) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable(itemType));
        }
    }

    /**
     * Checks if billing is supported for the specific item type. The check is skipped for external stores.
     */
    private void ensureBillingSupported(ItemType itemType) throws BillingServiceProviderException {
        // Do not check when the underlying provider is an external store
        if (decorated.getType() != BillingServiceProvider.BillingServiceProviderType.EXTERNAL_STORE &&
            !isBillingSupported(itemType)) {
            // Reached only for providers that are not external stores and that report false. An
            // exception thrown by the support query propagates as it is.
            throw new BillingServiceProviderException(BillingError.billingUnavailable(itemType));
        }
    }

}
