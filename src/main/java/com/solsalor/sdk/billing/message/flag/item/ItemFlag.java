/*
 * A flow message with no fields; getTypeId returns ErrorMessages.ITEM_FLAG_TYPE, the one thing
 * that sets it apart.
 */
package com.solsalor.sdk.billing.message.flag.item;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A flag of an item, reported to the server; only its type is registered.
 */
public class ItemFlag extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ITEM_FLAG_TYPE;
    }
}
