/*
 * Starts the update module: handle() picks a screen from the config's update param, and onBack(),
 * bound to the back event, decides whether back leaves. Both leave by sending UpdateEvent.SKIP,
 * which UpdateFlow routes to UpdateDoneHandler.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.handler.Handler;
import com.solsalor.client.sunshine.handler.HandlesEvent;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.ScreenKey;

/**
 * Reads the server's "update" param: "mandatory" or "optional" shows that update screen, anything
 * else (or none) ends the module.
 */
public class CheckUpdateHandler implements Handler {

    /**
     * Matched with equals, so case counts: "Mandatory" is neither value.
     */
    static final String MANDATORY = "mandatory";
    static final String OPTIONAL = "optional";

    @Override
    public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
        Object update = config.getParam("update");
        // Calling equals on the constant keeps a missing, null param from throwing.
        if (MANDATORY.equals(update)) {
            show("mandatoryUpdate", activity, config, listener);
        } else if (OPTIONAL.equals(update)) {
            show("optionalUpdate", activity, config, listener);
        } else {
            listener.onEvent(UpdateEvent.SKIP);
        }
    }

    /**
     * The back key skips an optional update; a mandatory one keeps its screen.
     */
    @HandlesEvent("back")
    public void onBack(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
        // Tested as not mandatory rather than as optional, so a missing or unknown value also
        // skips.
        if (!MANDATORY.equals(config.getParam("update"))) {
            listener.onEvent(UpdateEvent.SKIP);
        }
    }

    private void show(String screenId, Activity activity, ScreenConfig config, EventListener listener) {
        // Screens are found by the module's config id plus a screen id, for example
        // "optionalUpdate".
        ClientContext.getInstance().getModuleRegistry()
                .getScreen(new ScreenKey(config.getId(), screenId))
                .show(activity, config, listener);
    }
}
