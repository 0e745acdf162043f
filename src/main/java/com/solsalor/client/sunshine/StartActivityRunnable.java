/*
 * Starts an activity named by its fully qualified class name. SunshineActivity posts it to the UI
 * thread. The intent is built from the application context and flagged to start in a new task. An
 * unknown class name is silently ignored.
 */
package com.solsalor.client.sunshine;

import android.app.Activity;
import android.content.Intent;

final class StartActivityRunnable implements Runnable {

    final Activity activity;
    final String className;

    StartActivityRunnable(Activity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    @Override
    public void run() {
        try {
            Intent launch = new Intent(this.activity.getApplicationContext(), Class.forName(this.className));

            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            this.activity.startActivity(launch);

        } catch (ClassNotFoundException e) {
            // Can't start another activity for some reason
        }
    }
}
