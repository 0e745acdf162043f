/*
 * A fieldless flow item; the flow-event type id from ErrorMessages is all it defines.
 */
package com.solsalor.shared.flow.event;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * An event of the billing flow that the server sends; only its type is registered.
 */
public class FlowEvent extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.FLOW_EVENT_TYPE;
    }
}
