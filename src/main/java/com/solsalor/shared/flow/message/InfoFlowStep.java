/*
 * A fieldless flow item; returning the info-step id is its whole definition.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.Constants;

/**
 * Asks the server for the information screen of the flow.
 */
public class InfoFlowStep extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return Constants.INFO_STEP_ID;
    }
}
