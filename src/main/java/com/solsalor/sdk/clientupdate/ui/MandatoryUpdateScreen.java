/*
 * Builds the mandatory-update view with the Screen helpers: a message layout and one button whose
 * DispatchCommand sends UpdateEvent.UPDATE, which UpdateFlow routes to DownloadUpdateHandler.
 */
package com.solsalor.sdk.clientupdate.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.Screen;
import com.solsalor.client.sunshine.ui.command.DispatchCommand;
import com.solsalor.sdk.clientupdate.flow.UpdateEvent;

/**
 * Asks for an update that play cannot go on without; its only button starts the update.
 */
public class MandatoryUpdateScreen extends Screen {

    private static final String MESSAGE = "This version is no longer supported: please update.";
    private static final String UPDATE = "Update";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = messageLayout(activity, MESSAGE);
        // CheckUpdateHandler ignores back for mandatory updates, so this button is the only way
        // onward.
        addButton(layout, UPDATE, new DispatchCommand(listener, UpdateEvent.UPDATE));
        return layout;
    }
}
