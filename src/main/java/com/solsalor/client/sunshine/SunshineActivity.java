/*
 * Base activity that forwards its lifecycle callbacks, back-key presses and configuration changes
 * to one ActivityDelegate held in a static field and shared by every instance. Static helpers let
 * other activities report resume, pause, destroy and finish to the same delegate, and launch
 * activities by class name on the UI thread. Each onCreate records the subclass's default activity
 * name, which launchActivityOrDefault uses when no name is given.
 */
package com.solsalor.client.sunshine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solsalor.shared.Platform;
import com.solsalor.util.LogTag;

public abstract class SunshineActivity extends Activity {

    private static final String TAG = LogTag.COMMON.getTag(SunshineActivity.class);

    private static final ActivityDelegate sdk = new ActivityDelegate(Platform.FLEXION_SDK);
    /**
     * Static and overwritten in each onCreate, so it holds the name from the most recently created
     * instance. It is null before any instance is created.
     */
    private static String defaultActivityName;

    public static void launchActivity(Activity activity, String activityName) {

        activity.runOnUiThread(new StartActivityRunnable(activity, activityName));
    }

    public static final boolean initActivity(Activity activity) {
        sdk.shouldCreate(activity);

        return true;
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void launchActivityOrDefault(Activity activity, String activityName) {
        String name = activityName == null ? defaultActivityName : activityName;

        launchActivity(activity, name);
    }

    public static final boolean resumeActivity(Activity activity) {
        sdk.onActivityResumed(activity);
        return true;
    }

    public static final boolean pauseActivity(Activity activity) {
        // Pausing is reported to the delegate as a stop.
        sdk.onActivityStopped(activity);
        return true;
    }

    public static final boolean destroyActivity(Activity activity) {
        sdk.onActivityDestroyed(activity);
        return true;
    }

    public static final void stopActivity(Activity activity) {
        sdk.onActivityFinish(activity);
    }

    protected abstract String getDefaultActivityName();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        defaultActivityName = getDefaultActivityName();

        sdk.init(bundle, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate's result alone decides whether the key is consumed; super.onKeyDown is
        // never called.
        return sdk.handleBackKey(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        sdk.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        sdk.onStart(this);
    }
}
