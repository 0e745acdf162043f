package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;

/**
 * A module's screen: it builds its own view, which is shown as the host activity's content.
 */
public abstract class Screen {

    /**
     * Safe from any thread: the view is built and set on the UI thread.
     */
    public final void show(final Activity activity, final ScreenConfig config, final EventListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setContentView(createView(activity, config, listener));
            }
        });
    }

    /**
     * Builds the view; its buttons post the module's events to the listener.
     */
    protected abstract View createView(Activity activity, ScreenConfig config, EventListener listener);
}
