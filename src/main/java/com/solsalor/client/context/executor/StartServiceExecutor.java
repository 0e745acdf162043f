/*
 * Sets the config's session mode from the state carried by a WrapperState action. It returns null,
 * so nothing further is dispatched; DefaultExecutorRegistry registers it for WRAPPER_STATE.
 */
package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.WrapperState;

import java.util.List;

public class StartServiceExecutor extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return execute((WrapperState) action);
    }

    public List execute(WrapperState action) {
        this.environment.getConfig().setSessionMode(action.state);
        return null;
    }
}
