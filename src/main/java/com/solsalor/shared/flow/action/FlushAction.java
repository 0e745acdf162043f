/*
 * A fieldless flow item; the flush id it returns is its whole message, with no fields of its own.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * The server asks the client to write its settings out; it has no fields.
 */
public class FlushAction extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.FLUSH;
    }
}
