/*
 * Wraps another StoreServiceBinding and forwards each call to it unchanged, except getItemDetails,
 * which also replaces the cached items of the requested type with what the delegate returned. The
 * item cache comes from the BillingContext singleton rather than from the billingContext passed
 * in, so it is shared with anything else using that singleton. Purchases and purchase flows pass
 * through without caching.
 */
package com.solsalor.sdk.billing.spi.impl.store;

import android.content.Intent;
import android.os.IInterface;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.spi.billing.BillingServiceProvider;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.cache.StoreItemCache;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.LogTag;

import java.util.List;
import java.util.Map;

public class StoreServiceCacheDecorator implements StoreServiceBinding {

    private static final String TAG = LogTag.SDK.getTag(StoreServiceCacheDecorator.class);
    private final StoreServiceBinding delegate;
    private final StoreItemCache itemCache;


    public StoreServiceCacheDecorator(StoreServiceBinding delegate, IBillingContext billingContext) {
        this.delegate = delegate;
        // The billingContext parameter is not used; the cache is always the singleton's.
        this.itemCache = BillingContext.getInstance().getStoreItemCache();

        Log.v(TAG, "CacheStoreServiceProviderDecorator created.");
    }

    @Override
    public void setService(Object service) {
        // The object must be an IInterface; otherwise the cast throws ClassCastException before
        // reaching the delegate.
        setService((IInterface) service);
    }

    public void setService(IInterface service) {
        delegate.setService(service);
    }

    @Override
    public void setEnvironment(ClientContextApi environment) {
        delegate.setEnvironment(environment);
    }

    @Override
    public void attachContext(ClientContextApi context) {
        delegate.attachContext(context);
    }

    @Override
    public void setBillingContext(IBillingContext billingContext) {
        delegate.setBillingContext(billingContext);
    }

    @Override
    public void configure(final Map params) {
        delegate.configure(params);
    }

    @Override
    public boolean connect() {
        return delegate.connect();
    }

    @Override
    public void consumePurchase(String purchaseToken) throws BillingServiceProviderException {
        delegate.consumePurchase(purchaseToken);
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }


    @Override
    public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
        Map map = null;

        // If the delegate throws, the method exits here and the existing cache entries stay
        // untouched.
        map = delegate.getItemDetails(itemType, itemIds);

        // clear cache and add
        Log.v(TAG, "Invalidate cache.");
        // Invalidation happens only after a successful fetch, so the cache for this type then
        // holds only the items from this response.
        this.itemCache.invalidate(itemType);
        Log.v(TAG, "Add '" + ((map != null) ? String.valueOf(map.size()) : "null") + "' items to cache.");
        for (Object element : map.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            // Only the map's values are cached; the keys are not passed to the cache.
            this.itemCache.add(entry.getValue());
            Log.v(TAG, "Item: '" + entry.getValue() + "' added to cache.");
        }

        return map;
    }

    @Override
    public String getProvider() {
        return this.delegate.getProvider();
    }

    @Override
    public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
        // Purchases are not cached by this decorator; every query reaches the delegate.
        return delegate.getPurchases(itemType, itemIds);
    }

    @Override
    public BillingServiceProvider.BillingServiceProviderType getType() {
        return delegate.getType();
    }

    @Override
    public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String itemExtraId, Map params, PurchaseFlowCallback callback) throws BillingServiceProviderException {
        return delegate.initiatePurchaseFlow(itemId, itemType, itemExtraId, params, callback);
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
        return delegate.isBillingSupported(itemType);
    }

    @Override
    public boolean isInstalled() {
        return delegate.isInstalled();
    }
}
