/*
 * Wraps the Android context for the permission services. It checks permissions for this process,
 * starts PermissionActivity with the caller's intent, and builds a ResultReceiver that sends the
 * activity's result bundle back. requestPermission must run before the receiver gets a result,
 * because the receiver passes the result to whichever service requestPermission stored last.
 */
package com.solsalor.client.compat.impl.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.ResultReceiver;

/**
 * The Android side of the permission services: permission checks on the context, the start of
 * PermissionActivity, and the receiver that passes the activity's result bundle back to the
 * service that asked.
 */
class ContextAbstraction {

    private final Context context;
    /**
     * Set by each requestPermission call and read when a result arrives, so only one request can
     * be in flight at a time; a second request redirects the first one's answer.
     */
    private InternalPermissionService service;

    ContextAbstraction(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    int checkPermission(String permission) {
        // Checks the permission for this process's pid and uid, which works on every SDK level.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Context.checkSelfPermission exists only from Marshmallow on; the annotation only quiets
     * lint, so callers must check the SDK level themselves.
     */
    @TargetApi(Build.VERSION_CODES.M)
    int checkSelfPermission(String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * Starts PermissionActivity; its answer goes to this service.
     */
    void requestPermission(InternalPermissionService service, Intent intent) {
        this.service = service;
        // Started from the application context, the activity needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread: unpacks the bundle that PermissionActivity sends into the
     * service's onRequestPermissionsResult.
     */
    ResultReceiver getResultReceiver() {
        // The handler on the main looper makes onReceiveResult run on the UI thread, whatever
        // thread sends the result.
        return new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The bundle keys are the ones PermissionActivity writes; a missing key yields 0
                // or null here rather than an error.
                int requestCode = resultData.getInt(PermissionActivity.REQUEST_CODE);
                String[] permissions = resultData.getStringArray(PermissionActivity.PERMISSIONS);
                int[] grantResults = resultData.getIntArray(PermissionActivity.GRANTED);
                service.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        };
    }
}
