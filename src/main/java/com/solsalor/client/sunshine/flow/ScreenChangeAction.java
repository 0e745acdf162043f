/*
 * Executor that passes a ScreenChange's screen name to the shared event listener.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.sunshine.data.ScreenChange;

import java.util.List;

public class ScreenChangeAction extends BaseExecutor {

    @Override
    public List execute(final AcsMessage payload) {
        // The payload must be a ScreenChange; any other AcsMessage type makes this cast throw
        // ClassCastException.
        return applyScreenChange((ScreenChange) payload);
    }

    /**
     * Only records the screen name with the event listener. Always returns null.
     */
    public List applyScreenChange(final ScreenChange screenChange) {
        environment.getEventListener().setScreenName(screenChange.screenName);
        return null;
    }
}
