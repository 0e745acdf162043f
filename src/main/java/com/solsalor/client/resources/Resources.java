/*
 * Reads texts out of the settings by id. An entry that is already a Text comes back as it is, a
 * StringEntry is wrapped in a new Text, and any other entry type counts as absent. Lists and
 * indexed items are built on top of getText by splitting its value.
 */
package com.solsalor.client.resources;

import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.ui.Text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The texts and templates of the flow, kept in the settings under their Constants and
 * ErrorMessages ids. A list is one text whose items are separated by "|".
 */
public class Resources {

    /**
     * A regular expression, so the pipe is escaped; an unescaped "|" would split between every
     * character.
     */
    private static final String ITEM_SEPARATOR = "\\|";

    private final ActionItem settings;

    public Resources(ActionItem settings) {
        this.settings = settings;
    }

    /**
     * The text under the id, or null when the settings hold none.
     */
    public Text getText(Integer id) {
        // A non-text entry under the id, such as an IntEntry, gives null just as a missing one
        // does.
        Entry entry = settings.get(id);
        if (entry instanceof Text) {
            return (Text) entry;
        }
        if (entry instanceof StringEntry) {
            return new Text(id, ((StringEntry) entry).getValue());
        }
        return null;
    }

    /**
     * The text of an array, as it is written: for example "{1,2},{3,4}".
     */
    public Text getArray(Integer id) {
        return getText(id);
    }

    /**
     * The items of the list under the id, or null when the settings hold none.
     */
    public List getList(Integer id) {
        Text text = getText(id);
        if (text == null) {
            return null;
        }
        // The -1 limit keeps trailing empty items, so "a|b|" gives three items: "a", "b" and "". A
        // value with no separator gives a one-item list.
        return new ArrayList(Arrays.asList(text.getValue().split(ITEM_SEPARATOR, -1)));
    }

    /**
     * The item at the index of the list under the id.
     */
    public Text getIndexed(Integer id, Integer index) {
        // The list must exist and the index must be within it. For "a|b|c" and index 1 this gives
        // a Text with "b" under the same id.
        return new Text(id, (String) getList(id).get(index.intValue()));
    }
}
