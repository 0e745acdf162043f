package com.solsalor.sdk.clientupdate.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.Screen;
import com.solsalor.client.sunshine.ui.command.DispatchCommand;
import com.solsalor.sdk.clientupdate.flow.UpdateEvent;

/**
 * Offers an update that the user may also put off.
 */
public class OptionalUpdateScreen extends Screen {

    private static final String MESSAGE = "A new version is available.";
    private static final String UPDATE = "Update";
    private static final String LATER = "Later";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView message = new TextView(activity);
        message.setText(MESSAGE);
        layout.addView(message);

        Button update = new Button(activity);
        update.setText(UPDATE);
        final DispatchCommand updateCommand = new DispatchCommand(listener, UpdateEvent.UPDATE);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCommand.execute();
            }
        });
        layout.addView(update);

        Button later = new Button(activity);
        later.setText(LATER);
        final DispatchCommand laterCommand = new DispatchCommand(listener, UpdateEvent.SKIP);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                laterCommand.execute();
            }
        });
        layout.addView(later);
        return layout;
    }
}
