/*
 * Holds the single tracker, built on first access from the shared wrapper context.
 */
package com.solsalor.wrapper3.lifecycle;

import com.solsalor.wrapper3.WrapperContextImpl;

class InstanceHolder {
    public static final ActivityTracker INSTANCE = new ActivityTrackerImpl(WrapperContextImpl.getInstance());

    private InstanceHolder() {

    }
}
