/*
 * Contract for following activities through their lifecycle callbacks, each returning a boolean,
 * and for reading back the tracked set.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;

import java.util.List;

public interface ActivityTracker {

    List getActivities();

    boolean onActivityCreated(Activity activity);
    
    boolean hasActivities();

    boolean onActivityResumed(Activity activity);
    
    boolean onActivityStopped(Activity activity);

    boolean onActivityDestroyed(Activity activity);

}
