/*
 * Shows the module's progressDialog screen, then puts args[0] as a StringEntry under
 * LANGUAGE_CODE_ID into the shared config and flushes it. LanguageSelectInitParamsProvider reads
 * the same key, so the saved code becomes the module's next language param.
 */
package com.solsalor.sdk.languageselect.flow;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.handler.LifecycleHandler;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.ScreenKey;
import com.solsalor.shared.Constants;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.util.LogTag;

/**
 * Saves the chosen language (the event's argument) in the settings, under the key the wrapper's
 * language page uses, and ends the module.
 */
public class SaveLanguageHandler implements LifecycleHandler {

    private static final String TAG = LogTag.SDK.getTag(SaveLanguageHandler.class);

    @Override
    public void handle(Activity activity, ObjectStore store, ScreenConfig config, EventListener listener, Object[] args) {
        // Shown before the write, so the dialog is up while flush() runs.
        ClientContext.getInstance().getModuleRegistry()
                .getScreen(new ScreenKey(config.getId(), "progressDialog"))
                .show(activity, config, listener);

        ActionItem settings = ClientContext.getInstance().getConfig();
        // An empty args array throws here before anything is put, and a non-String argument fails
        // the cast.
        settings.put(new StringEntry(Constants.LANGUAGE_CODE_ID, (String) args[0]));
        try {
            // A failed flush is only logged, and handle() still returns normally.
            settings.flush();
        } catch (StorageException e) {
            Log.w(TAG, "Could not save the language", e);
        }
    }
}
