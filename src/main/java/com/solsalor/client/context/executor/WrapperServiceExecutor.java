/*
 * Puts the service entry carried by a WrapperService action into the environment's config and
 * returns null, so no follow-up actions follow; DefaultExecutorRegistry registers it for
 * WRAPPER_SERVICE.
 */
package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.WrapperService;

import java.util.List;

public class WrapperServiceExecutor extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return execute((WrapperService) action);
    }

    public List execute(WrapperService action) {
        this.environment.getConfig().put(action.service);
        return null;
    }
}
