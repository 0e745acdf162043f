/*
 * Stores the last activity and state passed to registerWrapper, each call overwriting the previous
 * pair, and logs the activity's class name.
 */
package com.solsalor.client.sunshine.api;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.sunshine.wrapper.WrapperState;
import com.solsalor.util.LogTag;

/**
 * Keeps the host activity and the skin registered last.
 */
public class SunshineApiImpl implements SunshineApi {

    private static final String TAG = LogTag.COMMON.getTag(SunshineApiImpl.class);

    private Activity activity;
    private WrapperState state;

    @Override
    public void registerWrapper(Activity activity, WrapperState state) {
        this.activity = activity;
        this.state = state;
        // activity must not be null, because its class is read for the log line.
        Log.d(TAG, "Wrapper registered: " + activity.getClass().getName());
    }
}
