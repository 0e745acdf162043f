package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.flow.action.FlushAction;

import java.util.List;

public class FlushExecutor extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return execute((FlushAction) action);
    }

    public List execute(FlushAction action) {
        // A StorageException from flush is swallowed so the flow continues. No follow-up
        // actions are returned.
        try {
            this.environment.getConfig().flush();
        } catch (StorageException e) {
            //ignore
        }
        return null;
    }
}
