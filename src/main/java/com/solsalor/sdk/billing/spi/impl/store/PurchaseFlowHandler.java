/*
 * Extends the standard purchase flow for client-managed purchases by recording each request and
 * each finished purchase in the shared PurchaseRecorder. buildPurchaseParams stores the item id,
 * type and payload as a pending request before delegating. parsePurchase later reads that request
 * back, puts its developer payload on the parsed purchase and records the result. The two calls
 * are therefore expected in that order for every purchase.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.storeservice.StoreServicePurchaseFlowDelegate;
import com.solsalor.sdk.billing.spi.impl.store.request.PurchaseRecorder;
import com.solsalor.sdk.billing.spi.impl.store.request.PurchaseRequest;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.util.LogTag;

import java.util.Map;

import org.json.JSONException;

public class PurchaseFlowHandler extends PurchaseFlowServiceProvider {

    private static final String TAG = LogTag.SDK.getTag(PurchaseFlowHandler.class);
    /**
     * The factory passes this same recorder instance to the CachedStoreServiceProvider.
     */
    private final PurchaseRecorder purchaseRecorder;

    public PurchaseFlowHandler(String provider, StoreServicePurchaseFlowDelegate purchaseFlowDelegate, PurchaseValidator purchaseMapper, PurchaseRecorder purchaseRecorder) {
        super(provider, purchaseFlowDelegate, purchaseMapper);
        this.purchaseRecorder = purchaseRecorder;
    }

    @Override
    public Purchase parsePurchase(Intent data) throws BillingServiceProviderException, JSONException {
        Purchase purchase;
        try {
            purchase = super.parsePurchase(data);
            // The pending request recorded by buildPurchaseParams must still be present. The
            // rebuilt purchase takes its developer payload from that request and copies every other
            // field.
            PurchaseRequest pendingRequest = purchaseRecorder.getPendingRequest();
            purchase = convertPurchase(purchase, pendingRequest);
            // The recorded purchase carries the payload from the request, not the one parsed from
            // the store result.
            purchaseRecorder.recordPurchase(purchase);
        } catch (BillingServiceProviderException e) {
            // Only an abort during the purchase call discards the pending request. Other billing
            // errors, and any JSONException, leave it in place while the exception propagates.
            if (BillingError.ResponseType.ABORT_DURING_PURCHASE_CALL.equals(e.getBillingError().getResponseType())) {
                purchaseRecorder.clearPendingRequest();
            }
            throw e;
        }

        return purchase;
    }

    @Override
    public Parcelable buildPurchaseParams(String itemId, ItemType itemType, String payload, Map extraParams) throws BillingServiceProviderException {
        Log.d(TAG, "preparePurchaseFlowParams() called.");
        Log.d(TAG, "itemId: '" + itemId + "'");
        Log.d(TAG, "itemType: '" + itemType + "'");
        Log.d(TAG, "payload: '" + payload + "'");
        // Recording comes before the superclass builds the parameters, so the request stays stored
        // even if that step throws.
        recordPurchaseRequest(itemId, itemType, payload);
        return super.buildPurchaseParams(itemId, itemType, payload, extraParams);
    }

    /**
     * For example, a parsed purchase with payload "x" and a request with payload "y" yield a new
     * purchase with payload "y" and the same order id, token, state and provider.
     */
    private Purchase convertPurchase(Purchase purchase, PurchaseRequest purchaseRequest) {
        return new Purchase(purchase.getItemType(), purchase.getOrderId(), purchase.getItemId(), purchase.getPurchaseTime(), purchase.getState(),
                purchaseRequest.getDeveloperPayload(), purchase.getToken(), purchase.getProvider());
    }

    private void recordPurchaseRequest(String itemId, ItemType itemType, String payload) {
        // The item type is stored in its string form, so itemType must be non-null here.
        PurchaseRequest purchaseRequest = new PurchaseRequest(itemId, itemType.toString(), payload);
        purchaseRecorder.addRequest(purchaseRequest);
    }
}
