/*
 * Handles ToggleState messages by updating the executor registry with them, choosing a timeout,
 * and asking the action gateway to resolve follow-up actions with that timeout.
 */
package com.solsalor.client.dispatch;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.flow.message.ToggleState;

import java.util.List;

public class TimedExecutor extends BaseExecutor {

    private static final int minTimeout = 4;

    @Override
    public List execute(AcsMessage action) throws FlowException {
        return execute((ToggleState)action);
    }

    public List execute(ToggleState action) throws FlowException {
        this.environment.getExecutorRegistry().update(action);
        
        int timeout = this.environment.getConfig().get(ErrorMessages.TIMEOUT, IntEntry.DEFAULT).intValue();
        
        // A positive configured TIMEOUT wins; only a zero or negative value falls back to the
        // BaseFlowItem's own timeout.
        if (timeout <= 0 && action instanceof BaseFlowItem) {
            timeout = ((BaseFlowItem)action).getTimeout();
        }
        
        // Any result of 4 or less becomes 60. For example, a configured 0 with an item timeout of
        // 3 ends as 60, while 5 is kept.
        if (timeout <= minTimeout) {
            timeout = 60;
        }
        
        return this.environment.getActionGateway().resolveActions(action, timeout);

    }
}
