/*
 * Only getTypeId is overridden, returning ErrorMessages.PENDING_PURCHASE_TYPE; readFields and
 * writeFields are inherited from BaseFlowItem unchanged.
 */
package com.solsalor.sdk.billing.request.purchase;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * Tells the server that a purchase has started and is pending; it has no fields. It is registered
 * as the pending purchase.
 */
public class PurchaseStartRequest extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PENDING_PURCHASE_TYPE;
    }
}
