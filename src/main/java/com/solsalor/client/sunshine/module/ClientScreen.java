package com.solsalor.client.sunshine.module;

import com.solsalor.shared.sunshine.ui.Skin;

import java.util.Map;

public class ClientScreen implements ScreenConfig {

    private final String id;
    private final Skin skin;
    private final Map params;

    public ClientScreen(String id, Skin skin, Map params) {
        this.id = id;
        this.skin = skin;
        this.params = params;
    }

    @Override
    public Object getParam(String name) {
        // Null for absent names, and for all names when the server sent no params for this
        // module; the params map is kept, not copied, so later changes to it show here.
        return params == null ? null : params.get(name);
    }

    public String getId() {
        return id;
    }

    public Skin getSkin() {
        return skin;
    }
}
