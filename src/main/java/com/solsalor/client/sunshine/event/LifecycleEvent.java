package com.solsalor.client.sunshine.event;

import com.solsalor.shared.sunshine.event.Event;

/**
 * Android lifecycle events.
 */
public enum LifecycleEvent implements Event {

    /**
     * onStart method
     */
    ON_START("onStart"),
    /**
     * onRestart method
     */
    ON_RESTART("onRestart"),
    /**
     * onResume method
     */
    ON_RESUME("onResume"),
    /**
     * onPause method
     */
    ON_PAUSE("onPause"),
    /**
     * onStop method
     */
    ON_STOP("onStop"),
    /**
     * onDestroy method
     */
    ON_DESTROY("onDestroy"),
    /**
     * back
     */
    BACK("back"),
    /**
     * Orientation is changed
     */
    ORIENTATION_CHANGED("onOrientationChanged"),
    /**
     * Locale changed should trigger flow.
     */
    LOCALE_CHANGED("localeChanged"),
    /**
     * Triggered when the activity is recreated by android
     */
    ON_RECREATE("onRecreate");

    /**
     * Ids mirror the Android callback names, except BACK, LOCALE_CHANGED and ORIENTATION_CHANGED.
     */
    private String eventId;

    private LifecycleEvent(String id) {
        this.eventId = id;
    }

    @Override
    public String getId() {
        return eventId;
    }

    /**
     * Takes the constant name, e.g. "ON_STOP", not "onStop". An unknown name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static LifecycleEvent fromName(String name) {
        return Enum.valueOf(LifecycleEvent.class, name);
    }

    /** @return a fresh copy */
    public static LifecycleEvent[] getAll() {
        return values().clone();
    }
}
