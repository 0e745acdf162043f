/*
 * Supplies the flow framework with one screen binding whose handler checks purchase or trial state
 * through FreeTrialTracker. When the game is unlocked, the handler launches the game activity
 * whose class name the object store holds.
 */
package com.solsalor.wrapper3.flow;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.ActivityDelegate;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.ScreenDescriptor;
import com.solsalor.client.sunshine.SunshineActivity;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.event.FlowTrigger;
import com.solsalor.client.sunshine.flow.ItemProvider;
import com.solsalor.client.sunshine.handler.LifecycleHandler;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.util.LogTag;
import com.solsalor.wrapper3.lifecycle.FreeTrialTracker;

import java.util.Arrays;
import java.util.List;

/**
 * The premium-wrapper module's flow, the last module: it launches the game activity by name.
 */
public class PremiumWrapperFlow implements ItemProvider {

    /**
     * The descriptor uses LaunchGameHandler both as its first and last argument and binds it to
     * the id of the RESUME trigger.
     */
    @Override
    public List getItems() {
        // The one binding names the starting handler; resuming the module runs it again.
        return Arrays.asList(new ScreenDescriptor[] {
            new ScreenDescriptor(LaunchGameHandler.class, FlowTrigger.RESUME.getId(), LaunchGameHandler.class)
        });
    }

    /**
     * Launches the game activity stored under ActivityDelegate.ACTIVITY_NAME_KEY, or the host's
     * default, and ends the module. The wrapper's gate holds here too: nothing is launched unless
     * the game is purchased or its trial is active.
     */
    public static class LaunchGameHandler implements LifecycleHandler {

        /**
         * Evaluates to "Common-LaunchGameHandler".
         */
        private static final String TAG = LogTag.COMMON.getTag(LaunchGameHandler.class);

        @Override
        public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            // A new tracker is built on every call from the client context singleton, so each
            // resume checks the state again.
            if (!new FreeTrialTracker(ClientContext.getInstance()).isUnlocked()) {
                Log.i(TAG, "Neither purchased nor in a trial: the game is not launched");
                // Returning here leaves the activity as it is: nothing finishes it or reports to
                // the listener.
                return;
            }
            // The stored value must be a String or null; any other type fails this cast with
            // ClassCastException.
            SunshineActivity.launchActivityOrDefault(activity, (String) store.get(ActivityDelegate.ACTIVITY_NAME_KEY));
        }
    }
}
