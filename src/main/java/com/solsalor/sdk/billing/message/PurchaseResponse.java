/*
 * A flow message with no fields; getTypeId returns ErrorMessages.PURCHASE_RESPONSE_TYPE, the one
 * thing that sets it apart.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The server's answer about a purchase; only its type is registered.
 */
public class PurchaseResponse extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PURCHASE_RESPONSE_TYPE;
    }
}
