/*
 * Common base for action executors: subclasses implement execute, and executeWithContext forwards
 * to it and ignores the map. The environment field must be set through setEnvironment before
 * execute runs, since the subclasses shown dereference it. setName always throws
 * UnsupportedOperationException.
 */
package com.solsalor.client.dispatch;

import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ActionExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.FlowException;

import java.util.List;
import java.util.Map;

public abstract class BaseExecutor implements ServiceConsumer, ActionExecutor {

    @Override
    public abstract List execute(AcsMessage action) throws FlowException;

    @Override
    public List executeWithContext(Map appContext, AcsMessage action) throws FlowException {
        // the context map is not used here
        return this.execute(action);
    }

    public ClientContextApi environment;

    @Override
    public void setEnvironment(ClientContextApi serviceSetup) {
        this.environment = serviceSetup;
    }

    @Override
    public void setName(String name) {
        throw new java.lang.UnsupportedOperationException();
    }

}
