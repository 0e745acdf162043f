/*
 * Builds the view shown once the download is requested: the message layout, plus a Continue button
 * sending UpdateEvent.SKIP unless the update param is mandatory. UpdateFlow routes that SKIP from
 * DownloadUpdateHandler to UpdateDoneHandler.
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
 * Says the download has started. After an optional update its button lets play go on; after a
 * mandatory one there is no button.
 */
public class DownloadStartedScreen extends Screen {

    private static final String MESSAGE = "The download has started.";
    private static final String CONTINUE = "Continue";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = messageLayout(activity, MESSAGE);
        // Same test as CheckUpdateHandler.onBack: any value but exactly "mandatory", a missing one
        // included, gets the button.
        if (!"mandatory".equals(config.getParam("update"))) {
            addButton(layout, CONTINUE, new DispatchCommand(listener, UpdateEvent.SKIP));
        }
        return layout;
    }
}
