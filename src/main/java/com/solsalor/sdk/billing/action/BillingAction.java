/*
 * A flow message whose purchase choice sits in public, mutable fields; getTypeId returns
 * Constants.BILLING_ACTION_ID. It is a separate class from the message package's BillingAction,
 * which has no fields and uses another type constant.
 */
package com.solsalor.sdk.billing.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.message.BaseFlowItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's purchase choice: the billing provider (sdkName) to buy the item (productId, of
 * itemType, an ItemType name) from, with the provider's custom params and meta data. The flow hands
 * it to BillingAdapter. failed marks one that the dispatcher has queued after a failure.
 */
public class BillingAction extends BaseFlowItem {

    public String sdkName;
    public String productId;
    public String itemType;
    public String metaData;
    /**
     * Starts as an empty map rather than null, so entries can be put without a null check.
     */
    public Map customParams = new HashMap();
    public boolean failed;

    @Override
    public Integer getTypeId() {
        return Constants.BILLING_ACTION_ID;
    }
}
