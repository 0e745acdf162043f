/*
 * The lifecycle handler that UpdateFlow routes both SKIP transitions to; its handle() takes no
 * action, so arriving here is the whole effect.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.handler.LifecycleHandler;
import com.solsalor.client.sunshine.module.ScreenConfig;

/**
 * Ends the client-update module.
 */
public class UpdateDoneHandler implements LifecycleHandler {

    @Override
    public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
    }
}
