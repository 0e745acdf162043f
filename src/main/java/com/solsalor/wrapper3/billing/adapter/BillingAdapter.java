package com.solsalor.wrapper3.billing.adapter;

import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.sdk.billing.action.BillingAction;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ActionExecutor;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.billing.flow.BillingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Purchase" adapter: starts an external purchase flow for a purchase request.
 */
public class BillingAdapter extends WrapperBase implements ActionExecutor {

    /**
     * Shallow copy: the provider gets its own map, but the keys and values are the same objects. A
     * null customParams throws NullPointerException here.
     */
    private Map copyMap(Map customParams) {
        Map copy = new HashMap();
        for (Object paramName : customParams.keySet()) {
            copy.put(paramName, customParams.get(paramName));
        }
        return copy;
    }

    /**
     * The purchase request's sdkName picks the provider. Its metaData is passed on as the
     * provider's developer payload.
     */
    public List startPurchase(BillingAction purchase) {
        String sdkName = purchase.sdkName;
        Map customParams = purchase.customParams;
        String productId = purchase.productId;
        String itemTypeString = purchase.itemType;

        String metaData = purchase.metaData;

        // The item type string must be a name that ItemType.valueOf accepts, or this throws before
        // any provider is contacted.
        ItemType itemType = ItemType.valueOf(itemTypeString);
        BillingManager billingManager = context.getBillingManager();

        try {
            billingManager.startPurchaseFlow(sdkName, productId, itemType, metaData, copyMap(customParams));
        } catch (BillingServiceProviderException e) {
        }

        return null;
    }

    @Override
    public List execute(AcsMessage message) {
        // Only BillingAction messages are accepted. Any other AcsMessage type fails the cast
        // with ClassCastException.
        return startPurchase((BillingAction) message);
    }
}
