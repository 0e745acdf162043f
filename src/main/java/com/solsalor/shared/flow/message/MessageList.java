/*
 * A fieldless flow item that defines nothing but its message-list type id.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.ErrorMessages;

/**
 * A list of messages of the billing flow; only its type is registered.
 */
public class MessageList extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.MESSAGE_LIST_TYPE;
    }
}
