/*
 * A flow message with no fields; getTypeId returns ErrorMessages.PURCHASE_ACTION_TYPE, the one
 * thing that sets it apart.
 */
package com.solsalor.sdk.billing.message.purchase.action;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A purchase action of the server; only its type is registered.
 */
public class PurchaseAction extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PURCHASE_ACTION_TYPE;
    }
}
