/*
 * Purchase UI contract paired with a store service provider. After init hands it the bound
 * service, preparePurchaseFlowParams turns the request into a Parcelable, and launchPurchaseFlow
 * starts the store UI with a Parcelable of that kind for a result under the given request code.
 * processPurchaseResult then reads the returned Intent back into a StorePurchase and may throw
 * org.json's JSONException as well as billing errors.
 */
package com.solsalor.client.spi.billing.storeservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.os.Parcelable;

import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;

import java.util.Map;

import org.json.JSONException;

/**
 * Plug-in that shows one store's purchase UI and reads its answer. The provider config names its
 * class ("purchaseFlowDelegateClassName"); it is created with its no-argument constructor.
 */
public interface StoreServicePurchaseFlowDelegate {

    void init(IInterface service, Context context);

    /**
     * Problems with the request are reported here as BillingServiceProviderException, before any
     * UI is started.
     */
    Parcelable preparePurchaseFlowParams(String itemId, ItemType itemType, String developerPayload, Map extras)
            throws BillingServiceProviderException;

    /**
     * Starts the store's purchase UI for a result to the given activity under requestCode.
     */
    void launchPurchaseFlow(Activity activity, int requestCode, Parcelable params);

    /**
     * The purchase in the store's answer; fails when the answer holds none.
     */
    StorePurchase processPurchaseResult(Intent data) throws BillingServiceProviderException, JSONException;
}
