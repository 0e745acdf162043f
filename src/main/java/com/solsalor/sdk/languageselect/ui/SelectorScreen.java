/*
 * Builds the selector view: a titled layout from the Screen base class, then one button for each
 * comma-separated code in the "languages" param. Each button is labelled with the language's own
 * name and dispatches SELECTED carrying the trimmed code.
 */
package com.solsalor.sdk.languageselect.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.module.ScreenConfig;
import com.solsalor.client.sunshine.ui.Screen;
import com.solsalor.client.sunshine.ui.command.ArgsHolder;
import com.solsalor.client.sunshine.ui.command.DispatchCommand;
import com.solsalor.sdk.languageselect.flow.LanguageSelectEvent;

import java.util.Locale;

/**
 * Lists the languages of the server's "languages" param (comma-separated codes), each by its own
 * name; a tap sends the chosen code.
 */
public class SelectorScreen extends Screen {

    private static final String TITLE = "Choose your language";

    @Override
    protected View createView(Activity activity, ScreenConfig config, EventListener listener) {
        LinearLayout layout = messageLayout(activity, TITLE);

        // Reads the same param the handler checked. The handler shows this screen only when the
        // param is non-null with at least two entries.
        String[] codes = ((String) config.getParam("languages")).split(",");
        for (int i = 0; i < codes.length; i++) {
            // Trimming lets "en, de" work as well as "en,de". For "de", new
            // Locale("de").getDisplayLanguage(locale) names the language in German, as "Deutsch".
            String code = codes[i].trim();
            Locale locale = new Locale(code);
            addButton(layout, locale.getDisplayLanguage(locale),
                    new DispatchCommand(listener, LanguageSelectEvent.SELECTED, new ArgsHolder(code)));
        }
        return layout;
    }
}
