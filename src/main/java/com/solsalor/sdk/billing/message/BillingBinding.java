/*
 * A flow message with no fields; getTypeId returns ErrorMessages.BILLING_BINDING_TYPE, the one
 * thing that sets it apart.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The server's binding of a billing provider; only its type is registered.
 */
public class BillingBinding extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.BILLING_BINDING_TYPE;
    }
}
