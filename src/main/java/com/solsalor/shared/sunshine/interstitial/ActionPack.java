/*
 * Fieldless flow item known only by its type id; with no readFields or writeFields override,
 * BaseFlowItem's handling applies.
 */
package com.solsalor.shared.sunshine.interstitial;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The client's impression message, sent to the server as it is; it has no fields.
 */
public class ActionPack extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ActionNames.IMPRESSION_ACTION;
    }
}
