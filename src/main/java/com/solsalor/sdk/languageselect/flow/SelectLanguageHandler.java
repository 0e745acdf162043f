/*
 * Chooses which screen of this module to show from the "languages" screen param, or ends the
 * module at once with SKIP. handle and onBack get the same ObjectStore, config and listener, but
 * neither uses the store. The screens it shows raise their own events through the listener passed
 * to show.
 */
package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.handler.Handler;
import com.solsalor.client.sunshine.handler.HandlesEvent;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.ScreenKey;

/**
 * Shows the language selector. Without the server's "languages" param (no answer came) it shows
 * the no-connection screen; with fewer than two languages there is nothing to choose and the
 * module ends.
 */
public class SelectLanguageHandler implements Handler {

    @Override
    public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
        // The cast throws ClassCastException if the param holds something other than a String;
        // null falls into the first branch.
        String languages = (String) config.getParam("languages");
        if (languages == null) {
            show("noConnection", activity, config, listener);
        } else if (languages.split(",").length < 2) {
            listener.onEvent(LanguageSelectEvent.SKIP);
        } else {
            show("selector", activity, config, listener);
        }
    }

    /**
     * The back key ends the module, keeping the language chosen before.
     */
    @HandlesEvent("back")
    public void onBack(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
        listener.onEvent(LanguageSelectEvent.SKIP);
    }

    /**
     * The screen key pairs this config's id with the local screen id, so each module config looks
     * up its own "noConnection" and "selector" screens in the shared registry.
     */
    private void show(String screenId, Activity activity, ScreenConfig config, EventListener listener) {
        ClientContext.getInstance().getModuleRegistry()
                .getScreen(new ScreenKey(config.getId(), screenId))
                .show(activity, config, listener);
    }
}
