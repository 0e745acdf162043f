/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.ITEM_CACHE_ENTRY_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * An entry of the item cache that the server keeps; only its type is registered.
 */
public class ItemCacheEntry extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ITEM_CACHE_ENTRY_TYPE;
    }
}
