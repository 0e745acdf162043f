/*
 * Holds a global debug switch, off by default, with complementary accessors.
 */
package com.solsalor.client;

public class DebugFlag {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        return !enabled;
    }
}
