/*
 * Priority levels written into event params; parsePriority requires an exact constant name.
 */
package com.solsalor.client.analytics.event;

public enum Priority {
    HIGH,
    LOW,
    SKIP;

    public static Priority parsePriority(String name) {
        return Enum.valueOf(Priority.class, name);
    }

    public static Priority[] allPriorities() {
        return values().clone();
    }
}
