/*
 * Holds the last orientation and locale seen and compares each new Configuration against them. The
 * saved values are updated on every call, even before the flow controller is ready, so changes
 * made then are never reported later.
 */
package com.solsalor.client.sunshine.wrapper;

import android.content.res.Configuration;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.event.LifecycleEvent;
import com.solsalor.client.sunshine.flow.FlowController;

import java.util.Locale;

/**
 * Turns the host activity's configuration changes into ORIENTATION_CHANGED and LOCALE_CHANGED
 * events for the running module.
 */
public class ConfigChangeListener {

    private final FlowController flowController;
    private final EventListener listener;
    private int orientation;
    private Locale locale;

    /**
     * Keeps the values of the given configuration, not the object, which Android may change.
     */
    public ConfigChangeListener(Configuration config, FlowController flowController, EventListener listener) {
        this.flowController = flowController;
        this.listener = listener;
        this.orientation = config.orientation;
        this.locale = config.locale;
    }

    /**
     * Events are sent only once the flows are set, since before that no module runs.
     */
    public void onConfigurationChanged(Configuration config) {
        boolean orientationChanged = config.orientation != orientation;
        // A null new locale never counts as a change, but it is still saved, so a later non-null
        // locale differs from it and is reported.
        boolean localeChanged = config.locale != null && !config.locale.equals(locale);
        orientation = config.orientation;
        locale = config.locale;

        if (flowController.isReady()) {
            if (orientationChanged) {
                // Example: going from portrait to landscape while ready posts ORIENTATION_CHANGED;
                // when both change, the orientation event is posted first, then the locale event.
                listener.onEvent(LifecycleEvent.ORIENTATION_CHANGED);
            }
            if (localeChanged) {
                listener.onEvent(LifecycleEvent.LOCALE_CHANGED);
            }
        }
    }
}
