package com.solsalor.client.sunshine.api;

import android.app.Activity;

import com.solsalor.client.sunshine.wrapper.WrapperState;

/**
 * The overlay's entry points on the client context.
 */
public interface SunshineApi {

    /**
     * Registers the host activity and the skin its modules' screens use.
     */
    void registerWrapper(Activity activity, WrapperState state);
}
