package com.solsalor.sdk.billing.spi.impl;

import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.List;
import java.util.Map;

/**
 * Provider that abstracts out some of the common SPI interface to the underlying remote
 * service for billing engines bound via a remote service interface
 */
public abstract class RemoteBillingServiceProvider extends BaseBillingServiceProvider {

    /**
     * Stays null until setService is called.
     */
    protected IInterface service;

    protected String providerKey;

    @Override
    public void attachServices(ClientContextApi clientServices) {
        super.attachServices(clientServices);
        // Stays null until attachServices has run.
        providerKey = clientServices.getServiceProvider().getKey();
    }

    /**
     * Sets the remote service for use by this provider
     *
     * @param service the remote service
     */
    public void setService(IInterface service) {
        this.service = service;
    }

    /**
     * The public SPI methods are final, so subclasses supply only the RemoteException-throwing
     * hooks. Every RemoteException becomes requestFailed("Network Error"), and the cause goes only
     * to the debug log.
     */
    @Override
    public final void consumePurchase(String token) throws BillingServiceProviderException {
        try {

            consumeToken(token);

        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make consume purchase call to '" + getProvider() + "' store", e);
            throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
        }
    }

    /**
     * Same mapping as consumePurchase. Runtime exceptions from the hook are not caught and
     * propagate unchanged.
     */
    @Override
    public final Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        try {

            return queryItemDetails(itemType, itemIds);

        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make get item details call to '" + getProvider() + "' store", e);
            throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
        }
    }

    /**
     * Same mapping as consumePurchase. The store is named in the log through getProvider().
     */
    @Override
    public final Map<String, Purchase> getPurchases(ItemType itemType, List<String> itemIds) throws BillingServiceProviderException {
        try {

            return queryPurchases(itemType, itemIds);

        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make get purchases call to '" + getProvider() + "' store", e);
            throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
        }

    }

    /**
     * A RemoteException here surfaces as requestFailed, not as false, so callers can tell a failed
     * query from unsupported billing.
     */
    @Override
    public final boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
        try {

            return checkBillingSupported(itemType);

        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make is billing supported call to '" + getProvider() + "' store", e);
            throw new BillingServiceProviderException(BillingError.requestFailed("Network Error"));
        }
    }

    /**
     * Checks the availability of billing for the given itemType
     * @param itemType the type of item
     * @return true if available and false otherwise
     */
    protected abstract boolean checkBillingSupported(ItemType itemType) throws RemoteException;

    /**
     * Queries purchases for the given item ids and itemType
     *
     * @param itemType the type of items
     * @param itemIds  the list of item ids
     * @return the map of purchases
     */
    protected abstract Map<String, Purchase> queryPurchases(ItemType itemType, List<String> itemIds) throws RemoteException;

    /**
     * Queries items details for the given item ids and itemType
     *
     * @param itemType the type of items
     * @param itemIds  the list of item ids
     * @return the map of items
     */
    protected abstract Map<String, Item> queryItemDetails(ItemType itemType, List<String> itemIds) throws RemoteException;

    /**
     * Consumes the given token
     *
     * @param token the token
     */
    protected abstract void consumeToken(String token) throws RemoteException;

}
