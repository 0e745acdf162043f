package com.solsalor.client.sunshine.wrapper;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * The skin the overlay's screens are shown with, made from the settings of the host's client
 * context.
 */
public class WrapperState implements Skin {

    private final ActionItem config;
    private final ClientContextApi context;

    public WrapperState(ActionItem config, ClientContextApi context) {
        this.config = config;
        this.context = context;
    }
}
