/*
 * A flow message with no fields of its own; getTypeId returns ErrorMessages.PRODUCT_DETAILS_TYPE,
 * which is what identifies it.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The details of a product, reported to the server; only its type is registered.
 */
public class ProductDetails extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.PRODUCT_DETAILS_TYPE;
    }
}
