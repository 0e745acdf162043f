/*
 * A flow message with no fields; getTypeId returns ErrorMessages.ERROR_RESPONDER_TYPE, which is
 * the only thing telling it apart.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The server's notice of a billing error; only its type is registered.
 */
public class ErrorResponder extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.ERROR_RESPONDER_TYPE;
    }
}
