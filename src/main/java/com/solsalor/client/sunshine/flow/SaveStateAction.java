/*
 * Executor that writes one StateEntry's key and value into the shared sunshine core and returns
 * null. The value is lost if ActivityDelegate runs init again, because initSdk clears that core.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.sunshine.data.StateEntry;

import java.util.List;

/**
 * Saves a state value represented by a {@link StateEntry} object.
 */
public class SaveStateAction extends BaseExecutor {

    @Override
    public List execute(final AcsMessage payload) {
        return saveState((StateEntry) payload);
    }

    public List saveState(final StateEntry state) {
        environment.getSunshineCore().put(state.key, state.value);
        return null;
    }


}
