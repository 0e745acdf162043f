/*
 * The lifecycle handler that LanguageSelectFlow routes skip to; handle() takes no action, so the
 * language saved earlier, if any, is left as it was.
 */
package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.handler.LifecycleHandler;
import com.solsalor.client.sunshine.module.ScreenConfig;

/**
 * Ends the language-select module without a choice.
 */
public class LanguageSelectDoneHandler implements LifecycleHandler {

    @Override
    public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
    }
}
