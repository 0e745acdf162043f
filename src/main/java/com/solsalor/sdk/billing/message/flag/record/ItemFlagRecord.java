/*
 * A flow message with no fields; its whole behaviour is getTypeId returning
 * ErrorMessages.ITEM_FLAG_RECORD_TYPE.
 */
package com.solsalor.sdk.billing.message.flag.record;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The server's record of item flags; only its type is registered.
 */
public class ItemFlagRecord extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ITEM_FLAG_RECORD_TYPE;
    }
}
