/*
 * Validates store purchases by dispatching a ValidationRequest through the client context's action
 * dispatcher and then reading the outcome from the billing context's cache. validatePurchase sends
 * one purchase and looks it up by token; queryPurchases clears the cache, sends a list and returns
 * the cached purchases of one type. Results never come back from the dispatch call itself, only
 * through the cache, and a FlowException from dispatch is converted by the billing context's error
 * mapper.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.billing.model.FlowPurchase;
import com.solsalor.shared.flow.billing.model.ValidationRequest;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PurchaseValidator {

    private final ClientContextApi context;
    private final IBillingContext billingContext;
    private final String packageName;

    public PurchaseValidator(ClientContextApi context, IBillingContext billingContext, String packageName) {
        this.context = context;
        this.billingContext = billingContext;
        this.packageName = packageName;
    }

    /**
     * Each element must be a StorePurchase; any other type fails with ClassCastException.
     */
    private List toPurchaseList(Collection purchases) {
        List<FlowPurchase> flowPurchases = new ArrayList<FlowPurchase>();

        for (Object purchase : purchases) {
            flowPurchases.add(new FlowPurchase((StorePurchase) purchase));
        }

        return flowPurchases;
    }

    private void sendValidationRequest(List purchases) throws BillingServiceProviderException {
        ValidationRequest validationRequest = new ValidationRequest();
        validationRequest.purchases = toPurchaseList(purchases);
        validationRequest.packageName = this.packageName;
        try {
            this.context.getActionDispatcher().dispatch(validationRequest);
        } catch (FlowException e) {
            // Converts the flow failure into the billing exception type callers of this class
            // handle.
            throw billingContext.getErrorMapper().mapError(e);
        }
    }

    public Purchase validatePurchase(StorePurchase purchase) throws BillingServiceProviderException {
        Log.d(getClass().getSimpleName(), "getPurchase() called with the following purchase: " + purchase.toString());

        List purchaseInfoList = new ArrayList(1);
        purchaseInfoList.add(purchase);
        // Dispatch must complete before the cache lookup below, since the validated purchase only
        // appears in the cache through it.
        sendValidationRequest(purchaseInfoList);

        Purchase found = billingContext.getCache().findPurchaseFromToken(purchase.getPurchaseToken());

        // A missing entry means the purchase token was not accepted during validation.
        if (found == null) {
            throw new BillingServiceProviderException(BillingError.error("Purchase validation failed"));
        }

        Log.d(getClass().getSimpleName(), "purchase is: " + found.toString());

        return found;
    }

    public Map queryPurchases(List toBeValidated, ItemType itemType) throws BillingServiceProviderException {

        // An empty list short-circuits to an empty map without touching the cache or dispatching;
        // a non-empty list yields null here as a marker for the validation path.
        Map purchases = toBeValidated.size() != 0 ? null : Collections.emptyMap();

        if (purchases == null) {
            // Clearing first ensures the map read after dispatch does not include purchases left
            // over from earlier requests.
            billingContext.getCache().clear();
            purchases = billingContext.getCache().getPurchases(itemType);

            sendValidationRequest(toBeValidated);

            // Re-read after dispatch so the returned map reflects what this validation request put
            // into the cache.
            purchases = billingContext.getCache().getPurchases(itemType);
        }

        return purchases;
    }
}
