/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.ITEM_RESPONSE_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message.store.response;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A store's item answer, reported to the server; only its type is registered.
 */
public class ItemResponse extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ITEM_RESPONSE_TYPE;
    }
}
