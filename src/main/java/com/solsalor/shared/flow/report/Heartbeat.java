/*
 * Fieldless flow item known only by its type id; with no readFields or writeFields override,
 * BaseFlowItem's handling applies.
 */
package com.solsalor.shared.flow.report;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The heartbeat the client sends to the server; it has no fields.
 */
public class Heartbeat extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ActionNames.HEARTBEAT_ACTION;
    }
}
