/*
 * Contract for moving between activities on the game's behalf. Only attach takes an activity and
 * only setTargetClassName takes a class name; the other calls take no arguments, so they rely on
 * what those two supplied.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;

/**
 * Starts, brings back and finishes the game's target activity, and ends the process.
 */
public interface TargetNavigator {

    void relaunchTarget();

    void attach(Activity activity);

    void setTargetClassName(String className);

    void finishAll();

    void launchTarget();

    void finishActivity();

    void detach();

    void killProcess();

    void launchNewTask();
}
