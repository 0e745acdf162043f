/*
 * A flow message with no fields; its whole behaviour is getTypeId returning
 * ErrorMessages.BILLING_STATE_TYPE.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The billing state that the server sends; only its type is registered.
 */
public class BillingState extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.BILLING_STATE_TYPE;
    }
}
