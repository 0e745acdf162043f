/*
 * A flow message with no fields, separate from the action package's BillingAction; getTypeId
 * returns ErrorMessages.BILLING_ACTION_TYPE.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A billing action of the server; only its type is registered.
 */
public class BillingAction extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.BILLING_ACTION_TYPE;
    }
}
