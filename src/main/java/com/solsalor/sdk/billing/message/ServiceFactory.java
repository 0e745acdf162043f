/*
 * A flow message with no fields; getTypeId returns ErrorMessages.SERVICE_FACTORY_TYPE, which is
 * the only thing telling it apart.
 */
package com.solsalor.sdk.billing.message;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.message.BaseFlowItem;

/**
 * A billing service of the server; only its type is registered.
 */
public class ServiceFactory extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.SERVICE_FACTORY_TYPE;
    }
}
