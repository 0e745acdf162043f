/*
 * Base class for module screens: subclasses supply createView, and show runs it on the UI thread
 * and makes its result the activity's whole content view, replacing any earlier screen. The static
 * helpers build the common vertical message layout and add buttons whose clicks run a Command.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.command.Command;

/**
 * A module's screen: it builds its own view, which is shown as the host activity's content.
 */
public abstract class Screen {

    /**
     * Safe from any thread: the view is built and set on the UI thread.
     */
    public final void show(final Activity activity, final ScreenConfig config, final EventListener listener) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so show
        // may return before the view is set.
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

    /**
     * A vertical layout that starts with the given message.
     */
    protected static LinearLayout messageLayout(Activity activity, String text) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView message = new TextView(activity);
        message.setText(text);
        layout.addView(message);
        return layout;
    }

    /**
     * Adds a button with the given text whose click executes the command.
     */
    protected static void addButton(LinearLayout layout, String text, final Command command) {
        // The button takes the layout's Context, so it belongs to the same activity as the layout.
        Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the UI thread, as click listeners do.
                command.execute();
            }
        });
        layout.addView(button);
    }
}
