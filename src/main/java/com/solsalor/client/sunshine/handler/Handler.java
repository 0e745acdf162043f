package com.solsalor.client.sunshine.handler;

import android.app.Activity;

import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;

/**
 * One step of a module's flow, run on the event bus thread when the flow reaches it. The event
 * dispatcher creates it through its public no-arg constructor.
 */
public interface Handler {

    /**
     * @param activity the host activity
     * @param store    the overlay's shared state
     * @param config   the running module's screen config
     * @param listener the event bus, to post the module's next event
     * @param args     the arguments the event was posted with
     */
    void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args);
}
