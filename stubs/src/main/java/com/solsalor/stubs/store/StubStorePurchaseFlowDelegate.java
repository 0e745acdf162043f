package com.solsalor.stubs.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcelable;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.storeservice.StoreServicePurchaseFlowDelegate;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;

import java.util.Map;

/**
 * Stand-in for a store's StoreServicePurchaseFlowDelegate plug-in, the class that the provider
 * config names as "purchaseFlowDelegateClassName". It starts the store's purchase screen for a
 * result, and the store answers at once on the main looper: CANCELED when the purchase is not paid
 * (always, unless the test asked StubStore for a paid one), else OK with the purchase token.
 */
public class StubStorePurchaseFlowDelegate implements StoreServicePurchaseFlowDelegate {

    static final String ITEM_ID = "itemId";
    static final String TOKEN = "purchaseToken";

    private StubStoreService service;

    @Override
    public void init(IInterface service, Context context) {
        this.service = (StubStoreService) service;
    }

    @Override
    public Parcelable preparePurchaseFlowParams(String itemId, ItemType itemType, String developerPayload, Map extras) {
        Bundle params = new Bundle();
        params.putString(ITEM_ID, itemId);
        return params;
    }

    @Override
    public void launchPurchaseFlow(final Activity activity, int requestCode, Parcelable params) {
        final Intent request = new Intent(StubStore.PURCHASE_ACTION).setPackage(StubStore.PACKAGE)
                .putExtras((Bundle) params);
        activity.startActivityForResult(request, requestCode);

        String token = service == null ? null : service.purchase(request.getStringExtra(ITEM_ID));
        final Intent answer = new Intent().putExtra(ITEM_ID, request.getStringExtra(ITEM_ID));
        final int resultCode;
        if (token == null) {
            resultCode = Activity.RESULT_CANCELED;
        } else {
            resultCode = Activity.RESULT_OK;
            answer.putExtra(TOKEN, token);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadowOf(activity).receiveResult(request, resultCode, answer);
            }
        });
    }

    @Override
    public StorePurchase processPurchaseResult(Intent data) throws BillingServiceProviderException {
        String token = data == null ? null : data.getStringExtra(TOKEN);
        if (token == null) {
            throw new BillingServiceProviderException(BillingError.error("The store's answer holds no purchase"));
        }
        return new StorePurchase(data.getStringExtra(ITEM_ID), token);
    }
}
