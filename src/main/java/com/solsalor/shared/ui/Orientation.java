/*
 * Enum that pairs each orientation with an int code. fromValue maps a code back to its constant,
 * and fromConfiguration maps an Android Configuration orientation to one of the two.
 */
package com.solsalor.shared.ui;

import android.content.res.Configuration;

/**
 * Screen or layout orientation; the int values are those of android.widget.LinearLayout.
 */
public enum Orientation {

    HORIZONTAL(0),
    VERTICAL(1);

    private final int value;

    private Orientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Orientation fromValue(int value) {
        // Scans both constants, so any code other than 0 or 1 reaches the throw.
        for (Orientation orientation : values()) {
            if (orientation.value == value) {
                return orientation;
            }
        }
        throw new IllegalArgumentException("Unknown orientation: " + value);
    }

    /**
     * Maps Configuration.orientation: landscape is HORIZONTAL, anything else (portrait, undefined)
     * is VERTICAL.
     */
    public static Orientation fromConfiguration(int configOrientation) {
        // Unlike fromValue, this never throws, whatever int it is given.
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return HORIZONTAL;
        }
        return VERTICAL;
    }
}
