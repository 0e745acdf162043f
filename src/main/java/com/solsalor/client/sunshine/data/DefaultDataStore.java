/*
 * Data store holding the ActionItem it was built with; it exposes no methods of its own.
 */
package com.solsalor.client.sunshine.data;

import com.solsalor.shared.config.ActionItem;

/**
 * The data store kept in the client's settings.
 */
public class DefaultDataStore implements DataStore {

    private final ActionItem config;

    public DefaultDataStore(ActionItem config) {
        this.config = config;
    }
}
