/*
 * Flow item with no fields of its own. It differs from other items only by the type id it reports,
 * which comes from ErrorMessages.
 */
package com.solsalor.shared.flow.message.descriptor;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * Describes a billing flow to the server; only its type is registered.
 */
public class FlowDescriptor extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.FLOW_DESCRIPTOR_TYPE;
    }
}
