/*
 * Posts interstitial events. Each postEvent reads the current event counter and user agent setting
 * from the client config, then queues a DispatchEventTask on the activity's UI thread.
 */
package com.solsalor.sdk.interstitial.service;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;

public class InterstitialEvents {

    final ClientContextApi client;

    public static final String HAS_VIDEO = "HasVideo";
    public static final String NO_VIDEO = "NoVideo";
    public static final String CLICK = "Click";

    public InterstitialEvents(ClientContextApi clientContext) {
        this.client = clientContext;
    }

    public void postEvent(String type, String source, String action, long timestamp) {
        int counter = client.getConfig().get(ErrorMessages.EVENT_COUNTER, IntEntry.TYPE).getValue();
        String userAgent = client.getConfig().get(ErrorMessages.USER_AGENT, StringEntry.TYPE).getValue();
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so the send may happen after postEvent returns.
        client.getActivity().runOnUiThread(new DispatchEventTask(this, counter, userAgent, type, source, action, timestamp));
    }

}
