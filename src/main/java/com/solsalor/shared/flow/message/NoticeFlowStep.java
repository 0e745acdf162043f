/*
 * A fieldless flow item; the notice-step id it returns is its whole message.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.Constants;

/**
 * Tells the server that the session closes, once the purchases are consumed.
 */
public class NoticeFlowStep extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return Constants.NOTICE_STEP_ID;
    }
}
