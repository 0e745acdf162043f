/*
 * Wraps the interstitial settings item and the provider priority list. Both retry values are read
 * from settings on every call, not stored.
 */
package com.solsalor.sdk.interstitial.service;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;

import java.util.Collections;
import java.util.List;

public class InterstitialConfig {

    private final List providers;

    private final ActionItem settings;

    public InterstitialConfig(ActionItem config, List providers) {
        super();
        this.settings = config;
        this.providers = providers;
    }

    public List getProviders() {
        // Null providers yield an empty list, so the comparator then ranks every service as
        // unlisted.
        return providers == null ? Collections.emptyList() : providers;
    }

    public int getMaxAttempts() {
        return settings.get(ErrorMessages.INTERSTITIAL_MAX_ATTEMPTS, IntEntry.TYPE).getValue();
    }

    public int getDelaySeconds() {
        return settings.get(ErrorMessages.INTERSTITIAL_RETRY_DELAY, IntEntry.TYPE).getValue();
    }

}
