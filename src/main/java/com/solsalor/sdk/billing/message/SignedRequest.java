/*
 * A flow message with no fields; getTypeId returns ErrorMessages.SIGNED_REQUEST_TYPE, the one
 * thing that sets it apart.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A signed request of the server; only its type is registered.
 */
public class SignedRequest extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.SIGNED_REQUEST_TYPE;
    }
}
