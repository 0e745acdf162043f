package com.solsalor.client.sunshine.flow;

import com.solsalor.client.action.Action;
import com.solsalor.shared.ActionPayload;
import com.solsalor.shared.sunshine.data.ScreenChange;

import java.util.List;

public class ScreenChangeAction extends Action {

    @Override
    public List execute(final ActionPayload payload) {
        // The payload must be a ScreenChange, else ClassCastException.
        return applyScreenChange((ScreenChange) payload);
    }

    /**
     * Only records the screen name with the session tracker. Always returns null.
     */
    public List applyScreenChange(final ScreenChange screenChange) {
        environment.getSessionTracker().setScreenName(screenChange.screenName);
        return null;
    }
}
