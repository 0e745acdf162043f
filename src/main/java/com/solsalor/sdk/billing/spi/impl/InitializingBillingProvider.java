/*
 * Makes sure the wrapped provider's setup has run before any billing call reaches it. Each of the
 * five billing methods first calls ensureInitialised and only then delegates. The first call sends
 * the stored ClientInfo through the ActionDispatcher and sets a shared flag once that dispatch
 * returns. A failed dispatch is logged and turned into a BillingServiceProviderException, and the
 * flag stays false so the next call tries again.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.message.ClientInfo;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.List;
import java.util.Map;

/**
 * Ensures that all intended billing providers are initialised before billing starts.
 */
public class InitializingBillingProvider extends BillingServiceProviderDecorator {

    private final ActionDispatcher initializer;
    private final ClientInfo setup;
    
    /**
     * The flag is volatile, so a value set on one thread is seen by others. No lock guards the
     * check and the set, so two threads that arrive before it is true can each dispatch setup.
     */
    private volatile boolean initialised = false;

    public InitializingBillingProvider(BillingServiceProvider decorated, ActionDispatcher initializer, ClientInfo setup) {
        super(decorated);
        this.initializer = initializer;
        this.setup = setup;
    }

    @Override
    public void consumePurchase(String token) throws BillingServiceProviderException {
        // The call only reaches the wrapped provider when initialisation has succeeded, either now
        // or on an earlier call.
        ensureInitialised();
        decorated.consumePurchase(token);
    }

    @Override
    public Map<String, Item> getItemDetails(ItemType itemType, List<String> items) throws BillingServiceProviderException {
        ensureInitialised();
        return decorated.getItemDetails(itemType, items);
    }

    @Override
    public Map<String, Purchase> getPurchases(ItemType itemType, List<String> includeItems) throws BillingServiceProviderException {
        ensureInitialised();
        return decorated.getPurchases(itemType, includeItems);
    }

    @Override
    public Intent initiatePurchaseFlow(String item, ItemType itemType, String developerPayload, Map<String, Object> extras, PurchaseFlowCallback flowCallback) throws BillingServiceProviderException {
        ensureInitialised();
        return decorated.initiatePurchaseFlow(item, itemType, developerPayload, extras, flowCallback);
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
        ensureInitialised();
        return decorated.isBillingSupported(itemType);
    }

    /**
     * Initialises the actual providers.
     *
     * Does nothing if providers are already initialised, otherwise throws an exception
     * if they return with a non-successful response for initialisation
     */
    private void ensureInitialised() throws BillingServiceProviderException {
        // Check against internal state.
        if (initialised) {
            return;
        } else {
            // Control returns here only after dispatch returned without error, because initialise
            // sets the flag in that case and throws in every other case.
            initialise(new FlexionErrorMapper());
            if (!initialised) {
                BillingError error = new BillingError(BillingError.ResponseType.BILLING_UNAVAILABLE);
                throw new BillingServiceProviderException(error);
            }
        }
    }

    private void initialise(FlexionErrorMapper errorMapper) throws BillingServiceProviderException {
        try {
            initializer.dispatch(setup);
            // The flag is set only after dispatch returns normally, so an exception leaves it
            // false.
            initialised = true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "failed to do initialise billing", e);
            // Any exception from dispatch, checked or not, is reported as one
            // initialisation-failed FlowException, which the mapper turns into the exception that
            // is thrown.
            throw errorMapper.mapError(new FlowException(FlowException.INITIALISATION_FAILED));
        }
    }
}
