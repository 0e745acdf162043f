/*
 * Stores the service configuration carried by a ServiceConfigAction in the environment's core
 * store under the key "serviceConfig". It then returns null, so the dispatcher has no follow-up
 * actions to run after it.
 */
package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.ServiceConfigAction;
import com.solsalor.util.LogTag;

import java.util.List;

public class ServiceConfigExecutor extends BaseExecutor {

    public static final String serviceConfigKey = "serviceConfig"; 

    private static final String logTag = LogTag.COMMON.getTag(ServiceConfigExecutor.class);
    
    @Override
    public List execute(AcsMessage action) {
        return execute((ServiceConfigAction) action);
    }

    public List execute(ServiceConfigAction action) {
        this.environment.getSunshineCore().put(serviceConfigKey, action.serviceConfig);
        return null;
    }
}
