/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.PROVIDER_STATUS_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message.status;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The status of a billing provider, reported to the server; only its type is registered.
 */
public class ProviderStatus extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PROVIDER_STATUS_TYPE;
    }
}
