/*
 * Looks up texts by id through Resources over the settings and falls back to the caller's default.
 * As a FlowHost it reports a version or a value as known whenever the settings hold any entry
 * under that id.
 */
package com.solsalor.client.resource;

import com.solsalor.client.resources.Resources;
import com.solsalor.client.ui.FlowHost;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.ui.Text;

/**
 * The texts that pages show, read from the settings by id; as the flow host, it knows a result's
 * version or value when the settings hold an entry under that id.
 */
public class ResourceStore implements FlowHost {

    private final ActionItem settings;

    public ResourceStore(final ActionItem settings) {
        this.settings = settings;
    }

    /**
     * The text stored under the id, or defaultText when the settings hold no text there.
     */
    public Text getResource(final Integer id, final Text defaultText) {
        // A new Resources is made on each call, so the lookup always reads the current settings.
        final Text text = new Resources(settings).getText(id);
        return text == null ? defaultText : text;
    }

    @Override
    public boolean checkVersion(final Integer version) {
        // Any entry type counts, not only texts. A null id is answered false without touching the
        // settings.
        return version != null && settings.get(version) != null;
    }

    @Override
    public boolean checkValue(final Integer value) {
        return value != null && settings.get(value) != null;
    }
}
