package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.analytics.event.PurchaseEvent;
import com.solsalor.client.context.ClientContext;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.CachedItemDetails;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.cache.ItemCache;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;
import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state of one purchase flow and acts as a gate in front of the caller's
 * PurchaseFlowCallback. The flow's steps set and read activity, item type, skin, limits, keywords,
 * result code and extras through synchronized accessors on this one instance. The first onError,
 * onPending, onSuccess or onUserCanceled finishes the activity, marks the flow inactive and
 * forwards the result. Any later one is only logged. Success and pending results also send a
 * PurchaseEvent to analytics before the flow finishes. getCallback returns this object, so results
 * reported through the PurchaseContext pass through the gate.
 */
class PurchaseFlowState implements PurchaseFlowCallback, PurchaseContext {

    private Activity activity;
    private String paymentPartnerId;
    private String keywords;
    private ItemType itemType;
    private Skin skin;
    private Integer resultCode;
    private Integer purchaseLimit;
    private Integer childChallengeLimit;
    /**
     * getExtras returns this map itself, so callers change it in place. The synchronized getter
     * does not guard the map's contents.
     */
    private final Map extras = new HashMap();
    private final PurchaseFlowCallback callback;
    /**
     * Starts true and only becomes false in finishFlow. Nothing sets it back, so one instance
     * serves one flow.
     */
    private boolean active;
    private final ActionItem config;
    private final IBillingContext billingContext;
    private final AnalyticsManager analytics;

    /**
     * Config, billing context and analytics are captured once here, and the flow starts active.
     */
    PurchaseFlowState(final PurchaseFlowCallback callback) {
        this.callback = callback;
        this.config = ClientContext.getInstance().getConfig();
        billingContext = BillingContext.getInstance();
        this.analytics = ClientContext.getInstance().getAnalyticsManager();
        active = true;
    }

    @Override
    public synchronized Activity getActivity() {
        return this.activity;
    }

    @Override
    public synchronized void setActivity(Activity activity) {
        this.activity = activity;
        // The activity is passed on to the wrapped callback only when it implements ActivityAware.
        // Otherwise the activity is kept here and an info line is logged.
        if (callback instanceof ActivityAware) {
            ((ActivityAware) callback).setActivity(activity);
        } else {
            Log.i(getClass().getName(), "Callback has not activity aware");
        }
    }

    @Override
    public synchronized Integer getChildChallengeLimit() {
        return childChallengeLimit;
    }

    @Override
    public synchronized String getKeywords() {
        return keywords;
    }

    @Override
    public synchronized ItemType getItemType() {
        return itemType;
    }

    @Override
    public synchronized String getPaymentPartnerId() {
        return paymentPartnerId;
    }

    @Override
    public synchronized Integer getResultCode() {
        return resultCode;
    }

    @Override
    public synchronized Skin getSkin() {
        return skin;
    }

    @Override
    public synchronized Map getExtras() {
        return extras;
    }

    @Override
    public synchronized void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    @Override
    public synchronized void setSkin(Skin skin) {
        this.skin = skin;
    }

    @Override
    public synchronized void setChildChallengeLimit(Integer childChallengeLimit) {
        this.childChallengeLimit = childChallengeLimit;
    }

    @Override
    public synchronized void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public synchronized void setPaymentPartnerId(String paymentPartnerId) {
        this.paymentPartnerId = paymentPartnerId;
    }

    @Override
    public synchronized void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public synchronized Integer getPurchaseLimit() {
        return purchaseLimit;
    }

    @Override
    public synchronized void setPurchaseLimit(Integer purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    /**
     * Returns this gate, not the wrapped callback, so a terminal result is delivered at most once.
     */
    @Override
    public PurchaseFlowCallback getCallback() {
        return this;
    }

    synchronized boolean isActive() {
        return active;
    }

    /**
     * Runs with the instance lock held. The activity is finished only if one was set, and active
     * becomes false in either case.
     */
    synchronized void finishFlow() {
        if (activity != null) {
            activity.finish();
        }

        active = false;
    }

    @Override
    public synchronized void onError(BillingError error) {
        if (active) {
            // The flow is finished before the caller is told. A re-entrant call from inside
            // callback.onError runs on the same thread, still holds the lock, sees active false
            // and is ignored.
            finishFlow();
            callback.onError(error);
        } else {
            Log.w(getClass().getName(), "Ignoring PurchaseFlowCallback.onError(" +
                    error + ") as purchase flow has ended!");
        }
    }

    @Override
    public synchronized void onPending(final Purchase purchase) {
        if (active) {
            // The analytics event is recorded before the flow is finished and the caller is
            // notified. Errors and cancels record no event.
            analytics.trackEvent(buildRecord(purchase));
            finishFlow();
            callback.onPending(purchase);
        } else {
            Log.w(
                    getClass().getName(),
                    "Ignoring PurchaseFlowCallback.onPending(" + purchase + ") as purchase flow has ended!");
        }
    }

    @Override
    public synchronized void onSuccess(final Purchase purchase) {
        if (active) {
            analytics.trackEvent(buildRecord(purchase));
            finishFlow();
            callback.onSuccess(purchase);
        } else {
            Log.w(
                    getClass().getName(),
                    "Ignoring PurchaseFlowCallback.onSuccess(" + purchase + ") as purchase flow has ended!");
        }
    }

    @Override
    public synchronized void onUserCanceled() {
        if (active) {
            finishFlow();
            callback.onUserCanceled();
        } else {
            Log.w(
                    getClass().getName(),
                    "Ignoring PurchaseFlowCallback.onUserCanceled() as purchase flow has ended!");
        }
    }

    /**
     * Looks the item up by its id in the cache's items for this flow's item type, set through
     * setItemType, not for the purchase's own type. It returns whatever the map holds, which is
     * null when the id is absent.
     */
    private Object lookupCached(ItemCache cache, Purchase purchase){
        Map sunshineItems = cache.getItems(this.getItemType());
        return sunshineItems.get(purchase.getItemId());
    }

    /**
     * The purchase event carries no price, currency or app fields, so priceOf, currencyOf and the
     * app getters below are not part of it.
     */
    private PurchaseEvent buildRecord(Purchase purchase){
        // String.valueOf makes a null item type the text "null" rather than failing. The state is
        // sent as its enum constant name.
        return new PurchaseEvent(
                purchase.getState().name(),
                purchase.getItemId(),
                purchase.getOrderId(),
                purchase.getToken(),
                String.valueOf(purchase.getItemType()),
                purchaseDate(purchase)
        );
    }

    private Date purchaseDate(Purchase purchase) {
        // Falls back to the current time when the purchase has no purchase time.
        return purchase.getPurchaseTime() == null ? new Date() : purchase.getPurchaseTime();
    }

    private String priceOf(Purchase purchase) {
        // The price comes from the first source that has one: a non-blank price in the cached item
        // details, then the store item cache, then the empty string.
        CachedItemDetails purchaseEntry = cacheEntryFor(purchase);

        if (purchaseEntry != null && !StringUtil.isBlank(purchaseEntry.getPrice())) {

            return purchaseEntry.getPrice();

        } else {
            Item storeItem = storeItemFor(purchase);

            return storeItem != null ? storeItem.getPrice() : "";
        }
    }

    private String currencyOf(Purchase purchase) {
        CachedItemDetails purchaseEntry = cacheEntryFor(purchase);

        // Uses the same order as priceOf, for the currency code.
        if (purchaseEntry != null && !StringUtil.isBlank(purchaseEntry.getPriceCurrencyCode())) {
            return purchaseEntry.getPriceCurrencyCode();
        }

        else {
            Item storeItem = storeItemFor(purchase);
            return storeItem != null ? storeItem.getPriceCurrencyCode() : "";
        }
    }

    private CachedItemDetails cacheEntryFor(Purchase purchase) {
        // The cache values are cast to CachedItemDetails, so a value of another type throws
        // ClassCastException here.
        return (CachedItemDetails) lookupCached(billingContext.getCache(), purchase);
    }

    private Item storeItemFor(Purchase purchase) {
        return (Item) lookupCached(billingContext.getStoreItemCache(), purchase);
    }

    private String getVersionCode(){
        // For example, a configured version code of 0 or below is replaced by the fallback entry's
        // value, while 42 is returned as "42".
        int versionCode = config.get(ErrorMessages.VERSION_CODE, IntEntry.INSTANCE).getValue();
        return Integer.toString(versionCode > 0 ? versionCode : config.get(
                ErrorMessages.FALLBACK_VERSION_CODE, IntEntry.INSTANCE).getValue());
    }

    private String getAppId() {
        return config.get(ErrorMessages.APP_ID, StringEntry.INSTANCE).getValue();
    }

    private String getAppName() {
        return config.get(ErrorMessages.APP_NAME, StringEntry.INSTANCE).getValue();
    }
}
