/*
 * A flow message with no fields of its own; getTypeId returns
 * ErrorMessages.FLOW_EVENT_RECORD_TYPE, which is what identifies it.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A record of a billing flow event, reported to the server; only its type is registered.
 */
public class FlowEventRecord extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.FLOW_EVENT_RECORD_TYPE;
    }
}
