/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.BILLING_ITEM_TYPE,
 * which identifies it.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A billing item, reported to the server; only its type is registered.
 */
public class BillingItem extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.BILLING_ITEM_TYPE;
    }
}
