/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.PROVIDER_ENTRY_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message.provider.entry;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A billing provider entry, reported to the server; only its type is registered.
 */
public class ProviderEntry extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PROVIDER_ENTRY_TYPE;
    }
}
