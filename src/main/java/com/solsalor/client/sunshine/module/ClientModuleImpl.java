/*
 * Immutable holder implementing ClientModule: the constructor stores the id, flow and screen
 * references exactly as given, with no null checks, and each getter returns its field unchanged.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.ItemProvider;

public class ClientModuleImpl implements ClientModule {

    private final String id;
    private final ItemProvider flow;
    private final ScreenConfig screen;

    public ClientModuleImpl(String id, ItemProvider flow, ScreenConfig screen) {
        this.id = id;
        this.flow = flow;
        this.screen = screen;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ItemProvider getFlow() {
        return flow;
    }

    @Override
    public ScreenConfig getScreen() {
        return screen;
    }
}
