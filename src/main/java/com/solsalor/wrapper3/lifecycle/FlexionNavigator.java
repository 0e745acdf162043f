/*
 * Starts, relaunches and finishes activities through a Navigator, using an ActivityTracker to list
 * the live ones. attach keeps the current activity and stores its class name in the UserNameStore.
 * buildTargetIntent later launches that stored name, or falls back to packageName +
 * ".FlexionActivity". relaunchTarget uses the class name given to setTargetClassName. detach
 * clears the activity, after which finishActivity does nothing.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class FlexionNavigator implements TargetNavigator {

    private static final String tag = "FlexionAW3-" + FlexionNavigator.class.getSimpleName();

    public FlexionNavigator(Navigator launcher, String packageName, ActivityTracker registry, UserNameStore provider) {
        this.launcher = launcher;
        this.packageName = packageName;
        this.registry = registry;
        this.provider = provider;
    }

    private Activity activity;
    private final String packageName;
    private final Navigator launcher;
    private final ActivityTracker registry;
    private final UserNameStore provider;

    private String targetClassName;

    static final String activitySuffix = ".FlexionActivity";

    private Intent buildTargetIntent() {
        // Example: nothing stored and package "com.example.game" gives an intent for
        // "com.example.game.FlexionActivity".
        return provider.getUserName() != null ? launcher.createIntent(provider.getUserName()) : launcher.createIntent(packageName + activitySuffix);
    }

    @Override
    public void relaunchTarget() {
        // Starts the target only when no tracked activity is left; the attached activity is
        // finished either way.
        if (!registry.hasActivities()) {
            Intent intent = launcher.createIntent(targetClassName);
            launcher.startActivity(intent);
        }
        finishActivity();
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        // Recorded so that launchTarget and launchNewTask return to this activity's class.
        provider.setUserName(activity.getComponentName().getClassName());
    }

    @Override
    public void setTargetClassName(String className) {
        this.targetClassName = className;
    }

    @Override
    public void finishAll() {
        for (Activity activity : (List<Activity>) registry.getActivities()) {
            // Each failure is swallowed so one activity that cannot be finished does not stop the
            // rest.
            try {
                launcher.finishActivity(activity);
            } catch (Exception e) {}
        }
    }

    @Override
    public void launchTarget() {
        launcher.startActivity(buildTargetIntent());
    }

    @Override
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void detach() {
        activity = null;
    }

    @Override
    public void killProcess(){
        // Killing the own pid ends the process, so callers put this call last.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    @Override
    public void launchNewTask() {
        Intent intent = buildTargetIntent();
        // setFlags replaces any flags createIntent set; REORDER_TO_FRONT brings an existing
        // instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launcher.startActivity(intent);
    }

}
