package com.solsalor.client.context.executor;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.flow.action.BatchAction;

import java.util.List;

public class BatchExecutor extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return execute((BatchAction) action);
    }

    public List execute(BatchAction action) {
        // Unchecked cast, so every element of services must be an Entry or the loop throws.
        // Services are added in list order.
        for (Entry services : (List<Entry>) action.services) {
            this.environment.getConfig().put(services);
        }
        return null;
    }
}
