/*
 * A flow message with no fields; getTypeId returns ErrorMessages.FLOW_ITEM_TYPE, the one thing
 * that sets it apart.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * An item of the billing flow that the server sends; only its type is registered.
 */
public class FlowItem extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.FLOW_ITEM_TYPE;
    }
}
