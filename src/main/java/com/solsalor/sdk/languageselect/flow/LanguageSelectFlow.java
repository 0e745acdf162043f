/*
 * Two transitions, both out of SelectLanguageHandler: languageSelected leads to
 * SaveLanguageHandler and skip leads to LanguageSelectDoneHandler. Neither target has a transition
 * of its own here.
 */
package com.solsalor.sdk.languageselect.flow;

import com.solsalor.client.sunshine.ScreenDescriptor;
import com.solsalor.client.sunshine.flow.ItemProvider;

import java.util.Arrays;
import java.util.List;

/**
 * The language-select module's flow: the selector, then saving the chosen language, or the end
 * without a choice.
 */
public class LanguageSelectFlow implements ItemProvider {

    /**
     * The keys come from the enum ids, so changing an id changes the matching transition with it.
     */
    @Override
    public List getItems() {
        // The first binding's handler starts the module.
        return Arrays.asList(new ScreenDescriptor[] {
            new ScreenDescriptor(SelectLanguageHandler.class, LanguageSelectEvent.SELECTED.getId(), SaveLanguageHandler.class),
            new ScreenDescriptor(SelectLanguageHandler.class, LanguageSelectEvent.SKIP.getId(), LanguageSelectDoneHandler.class)
        });
    }
}
