/*
 * Starts or stops an Android service with the application context for the given intent. A null
 * intent is ignored, so callers may pass an intent that was never created.
 */
package com.solsalor.wrapper3.lifecycle;

import android.content.Intent;

import com.solsalor.client.context.ClientContextApi;

/**
 * Sends Intent to Service
 */
public class ServiceIntentListener implements IntentListener {

    private final ClientContextApi context;

    public ServiceIntentListener(ClientContextApi context) {
        this.context = context;
    }

    @Override
    public void onIntentReceived(Intent intent) {
        if(intent != null) {
            context.getAppContext().startService(intent);
        }
    }

    @Override
    public void onIntentResult(Intent intent) {
        if(intent != null) {
            context.getAppContext().stopService(intent);
        }
    }
}
