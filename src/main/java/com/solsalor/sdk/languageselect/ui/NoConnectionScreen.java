/*
 * Builds the no-connection view: a message layout from the Screen base class with one button. The
 * button's command sends SKIP to the listener, the same event the handler sends for the back key
 * and for a single language.
 */
package com.solsalor.sdk.languageselect.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.Screen;
import com.solsalor.client.sunshine.ui.command.DispatchCommand;
import com.solsalor.sdk.languageselect.flow.LanguageSelectEvent;

/**
 * Says the languages could not be fetched; its button ends the module without a choice.
 */
public class NoConnectionScreen extends Screen {

    private static final String MESSAGE = "No connection: the languages could not be loaded.";
    private static final String CONTINUE = "Continue";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = messageLayout(activity, MESSAGE);
        // Unlike the selector's buttons, no ArgsHolder is passed, so no language code travels with
        // this SKIP.
        addButton(layout, CONTINUE, new DispatchCommand(listener, LanguageSelectEvent.SKIP));
        return layout;
    }
}
