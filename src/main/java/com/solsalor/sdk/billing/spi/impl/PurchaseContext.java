/*
 * Declares the state kept for one purchase: activity, callback, partner id, item type, keywords,
 * skin, result code, purchase and child-challenge limits, plus an extras map. The key constants
 * are implicitly public static final strings.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;

import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.sunshine.ui.Skin;

import java.util.Map;

public interface PurchaseContext {

    /**
     * Interface fields are constants, so these names are shared by every implementation.
     */
    String paymentPartnerIdKey = "paymentPartnerId";
    String keywordsKey = "keywords";
    String shortcodesKey = "shortcodes";
    String purchaseMethodKey = "purchaseMethod";
    String childChallengeEnabledKey = "childChallengeEnabled";
    String purchasesPerChildChallengeKey = "purchasesPerChildChallenge";
    String applicationNameKey = "applicationName";
    String publisherNameKey = "publisherName";
    String purchaseResultKey = "purchaseResult";
    String operatorUserIdentifiedKey = "operatorUserIdentified";

    Activity getActivity();

    void setActivity(Activity a);

    void setItemType(ItemType itemType);

    void setSkin(Skin skin);

    void setResultCode(Integer result);

    void setPaymentPartnerId(String paymentPartnerId);

    PurchaseFlowCallback getCallback();

    void setPurchaseLimit(Integer i);

    void setKeywords(String keywords);

    Integer getChildChallengeLimit();

    void setChildChallengeLimit(Integer i);

    String getPaymentPartnerId();

    ItemType getItemType();

    String getKeywords();

    Integer getPurchaseLimit();

    Integer getResultCode();

    Skin getSkin();

    /**
     * The raw map allows values of any type under any key.
     */
    Map getExtras();

}
