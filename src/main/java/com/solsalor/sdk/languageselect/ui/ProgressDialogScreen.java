/*
 * Builds a vertical LinearLayout with an Android ProgressBar above a fixed wait message. It has no
 * buttons and never calls the listener, so it dispatches no event of its own.
 */
package com.solsalor.sdk.languageselect.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.Screen;

/**
 * A progress indicator shown while the chosen language is saved.
 */
public class ProgressDialogScreen extends Screen {

    private static final String MESSAGE = "Please wait...";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Built from only a context, the ProgressBar takes its default style, an indeterminate
        // spinner, so no progress value is ever set.
        layout.addView(new ProgressBar(activity));

        TextView message = new TextView(activity);
        message.setText(MESSAGE);
        layout.addView(message);
        return layout;
    }
}
