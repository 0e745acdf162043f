/*
 * Lists the wrapper's lifecycle and free-trial states, with helpers for a copy of all constants
 * and for lookup by exact name.
 */
package com.solsalor.wrapper3.lifecycle;

public enum AppState {
    /**
     * Declaration order fixes each constant's ordinal and the order in which values and copyValues
     * return them.
     */
    UNINITIALIZED, INITIALIZED, RESTARTED, STARTED, RESUMED,
    FREE_TRIAL_RUNNING_IN_BACKGROUND, FREE_TRIAL_RUNNING,
    FREE_TRIAL_EXPIRED_IN_BACKGROUND, FREE_TRIAL_EXPIRED, PAUSED, STOPPED, GAME_STARTED, GAME_EXITED;

    /**
     * Returns a copy, so callers can change the array without affecting the enum.
     */
    public static AppState[] copyValues() {
        return values().clone();
    }

    /**
     * Throws IllegalArgumentException for unknown names.
     */
    public static AppState fromName(String name) {
        // Lookup uses the exact, case-sensitive constant name; a null name fails with
        // NullPointerException.
        return valueOf(AppState.class, name);
    }

}
