/*
 * Fieldless flow item known only by its type id. It overrides neither readFields nor writeFields,
 * so nothing beyond BaseFlowItem's handling travels with it.
 */
package com.solsalor.shared.flow.storage;

import com.solsalor.shared.ActionNames;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The server's notice of available app signatures; it has no fields.
 */
public class AvailableSignatures extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ActionNames.APP_AVAILABLE_SIGNATURES_ACTION;
    }
}
