/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.CACHE_HOLDER_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message.cache.holder;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The billing cache's contents, reported to the server; only its type is registered.
 */
public class CacheHolder extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.CACHE_HOLDER_TYPE;
    }
}
