/*
 * A flow message with no fields; its whole behaviour is getTypeId returning
 * ErrorMessages.RECEIPT_STORE_TYPE.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The receipts that the server holds; only its type is registered.
 */
public class ReceiptStore extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.RECEIPT_STORE_TYPE;
    }
}
