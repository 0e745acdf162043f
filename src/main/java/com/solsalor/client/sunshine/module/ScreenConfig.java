/*
 * Exposes a screen's id, its skin and a lookup of named parameters.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.shared.sunshine.ui.Skin;

public interface ScreenConfig {

    Object getParam(String name);

    String getId();

    Skin getSkin();
}
