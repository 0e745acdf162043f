/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.STATUS_RESPONSE_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message.store.response;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A store's status answer, reported to the server; only its type is registered.
 */
public class StatusResponse extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.STATUS_RESPONSE_TYPE;
    }
}
