/*
 * Describes a client module as an id, an item provider flow and a screen configuration.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.ItemProvider;

public interface ClientModule {

    String getId();

    ItemProvider getFlow();

    ScreenConfig getScreen();
}
