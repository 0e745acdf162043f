/*
 * Builds the optional-update view with the Screen helpers: a message and two buttons. Update sends
 * UpdateEvent.UPDATE toward DownloadUpdateHandler, and Later sends UpdateEvent.SKIP toward
 * UpdateDoneHandler.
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
 * Offers an update that the user may also put off.
 */
public class OptionalUpdateScreen extends Screen {

    private static final String MESSAGE = "A new version is available.";
    private static final String UPDATE = "Update";
    private static final String LATER = "Later";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = messageLayout(activity, MESSAGE);
        addButton(layout, UPDATE, new DispatchCommand(listener, UpdateEvent.UPDATE));
        // Later sends the same SKIP as the back key does for an optional update, so both leave the
        // module alike.
        addButton(layout, LATER, new DispatchCommand(listener, UpdateEvent.SKIP));
        return layout;
    }
}
