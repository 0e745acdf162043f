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
import com.solsalor.shared.Constants;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.util.LogTag;

import java.util.Arrays;
import java.util.List;

/**
 * The premium-wrapper module's flow, the last module: it launches the game activity by name.
 */
public class PremiumWrapperFlow implements ItemProvider {

    @Override
    public List getItems() {
        // The one binding names the starting handler; resuming the module runs it again.
        return Arrays.asList(new ScreenDescriptor[] {
            new ScreenDescriptor(LaunchGameHandler.class, FlowTrigger.RESUME.getId(), LaunchGameHandler.class)
        });
    }

    /**
     * Launches the game activity stored under ActivityDelegate.ACTIVITY_NAME_KEY, or the host's
     * default, and ends the module. As on the wrapper's start, nothing is launched when the game
     * is not purchased and its trial has expired.
     */
    public static class LaunchGameHandler implements LifecycleHandler {

        private static final String TAG = LogTag.COMMON.getTag(LaunchGameHandler.class);

        @Override
        public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
            ActionItem settings = ClientContext.getInstance().getConfig();
            boolean purchased = settings.get(Constants.PURCHASED_KEY, BooleanEntry.DEFAULT).getValue().booleanValue();
            boolean trialExpired = settings.get(Constants.TRIAL_EXPIRED_KEY, BooleanEntry.DEFAULT).getValue().booleanValue();
            if (!purchased && trialExpired) {
                Log.i(TAG, "Trial expired and not purchased: the game is not launched");
                return;
            }
            SunshineActivity.launchActivityOrDefault(activity, (String) store.get(ActivityDelegate.ACTIVITY_NAME_KEY));
        }
    }
}
