/*
 * Follows the user's Update choice. It asks the system to view the config's url param, then shows
 * the downloadStarted screen, whose Continue button sends SKIP on to UpdateDoneHandler.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.handler.Handler;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.ScreenKey;

/**
 * Opens the server's update "url" and shows the download-started screen.
 */
public class DownloadUpdateHandler implements Handler {

    @Override
    public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse((String) config.getParam("url")));
        // setFlags replaces any flags on the Intent with FLAG_ACTIVITY_NEW_TASK alone.
        download.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(download);

        // Shown right after the view request returns.
        ClientContext.getInstance().getModuleRegistry()
                .getScreen(new ScreenKey(config.getId(), "downloadStarted"))
                .show(activity, config, listener);
    }
}
