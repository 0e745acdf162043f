/*
 * Reads the device's current orientation from the Android configuration, and on refresh records it
 * both in a remembered value and as an integer entry in the config. hasChanged is false until
 * refresh has run once, because lastOrientation starts null. After that, it compares the
 * remembered orientation with a fresh reading. lastOrientation is static, so every instance shares
 * it.
 */
package com.solsalor.client.context;

import android.content.Context;

import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.ui.Orientation;

public class OrientationMonitor implements OrientationSource {

    private final Context context;
    private final ActionItem config;

    private static Orientation lastOrientation;

    public OrientationMonitor(Context context, ActionItem config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean hasChanged() {
        return lastOrientation != null
                && lastOrientation != getOrientation();
    }

    @Override
    public void refresh() {
        lastOrientation = getOrientation();
        this.config.put(new IntEntry(
                Integer.valueOf(285147139),
                Integer.valueOf(getOrientation().getValue())
                ));
    }

    @Override
    public Orientation getOrientation() {
        int curOrientation = context.getResources().getConfiguration().orientation;
        return Orientation.fromConfiguration(curOrientation);
    }
}
