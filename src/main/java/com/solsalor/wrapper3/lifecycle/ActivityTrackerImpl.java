/*
 * Keeps a shared list of live activities and turns each lifecycle callback into a dispatch on the
 * wrapper's controller. Creation blocks on a ResultFuture until the controller answers whether the
 * activity is allowed, while resume and stop dispatch without waiting. When destroy removes the
 * last activity, exit begins: on a new thread when the reporter says the wrapper is running,
 * otherwise as an immediate IN_GAME_EXIT.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;

import com.solsalor.wrapper3.WrapperContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ActivityTrackerImpl implements ActivityTracker {

    private static final String TAG = "FlexionAW3-" + ActivityTrackerImpl.class.getSimpleName();

    static final long TIMEOUT_MILLIS = 200L;

    final WrapperContext wrapper;
    final List activities = Collections.synchronizedList(new ArrayList());

    ActivityTrackerImpl(WrapperContext wrapper) {
        this.wrapper = wrapper;
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public List getActivities() {
        // Returns a copy, so callers can iterate it without holding the list's lock and without
        // seeing later changes.
        return new ArrayList(activities);
    }

    @Override
    public boolean onActivityCreated(Activity createdActivity) {
        // contains compares with equals, so a repeated creation of the same activity is stored
        // once.
        if (!activities.contains(createdActivity)) {
            activities.add(createdActivity);
        }
        ResultFuture future = new ResultFuture();
        wrapper.getController().dispatch(LifecycleTransition.WRAPPEE_ACTIVITY_CREATED, createdActivity, future);
        boolean exists = false;
        try {
            // Waits up to the future's default three seconds; on a timeout exists stays false, so
            // the activity counts as not allowed.
            exists = ((Boolean) future.get()).booleanValue();
        } catch (TimeoutException e) {
        }
        return exists;
    }
    
    @Override
    public boolean hasActivities() {
        return !activities.isEmpty();
    }

	@Override
    public boolean onActivityResumed(Activity resumedActivity) {
        wrapper.getController().dispatch(LifecycleTransition.WRAPPEE_ACTIVITY_RESUMED, resumedActivity);
        return true;
    }
	
    @Override
    public boolean onActivityStopped(Activity stoppedActivity) {
        wrapper.getController().dispatch(LifecycleTransition.WRAPPEE_ACTIVITY_STOPPED, stoppedActivity);
        return true;
    }

    @Override
    public boolean onActivityDestroyed(Activity destroyedActivity) {
        int index = -1;
        int size = activities.size();
        for (int i = 0; i < size; i += 1) {
            // Matches by identity, not by equals.
            if (activities.get(i) == destroyedActivity) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            activities.remove(index);
            if (activities.isEmpty()) {
            	if (wrapper.getReporter().isWrapperRunning()) {
            		new Thread(new DelayedExitTask(this)).start();
            	} else {
            		wrapper.getController().dispatch(LifecycleTransition.IN_GAME_EXIT);
            	}
            }
        }
        return true;
    }

}
