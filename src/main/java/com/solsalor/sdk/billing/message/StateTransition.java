/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.STATE_TRANSITION_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A change of the billing state, reported to the server; only its type is registered.
 */
public class StateTransition extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.STATE_TRANSITION_TYPE;
    }
}
