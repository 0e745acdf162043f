/*
 * Store-side contract that a billing provider drives: it receives the bound service and a Context
 * through init and its config through configure, then answers support, item, purchase and
 * consumption queries. Those queries go to the bound service and surface its failures as
 * android.os.RemoteException, which leaves the translation into billing errors to the caller.
 */
package com.solsalor.client.spi.billing.storeservice;

import android.content.Context;
import android.os.IInterface;
import android.os.RemoteException;

import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;

import java.util.List;
import java.util.Map;

/**
 * Plug-in that talks to one store's bound service. The provider config names its class
 * ("billingServiceClassName"); it is created with its no-argument constructor.
 */
public interface StoreServiceProvider {

    /**
     * Hands over the store's service once it is bound.
     */
    void init(IInterface service, Context context);

    void configure(Map config);

    boolean isBillingSupported(ItemType itemType) throws RemoteException;

    /**
     * Item details keyed by the store's item id.
     */
    Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws RemoteException;

    /**
     * The store's purchases, still to be validated by the server.
     */
    List<StorePurchase> getPurchases(ItemType itemType, List<String> itemIds) throws RemoteException;

    void consumePurchase(String purchaseToken) throws RemoteException;
}
