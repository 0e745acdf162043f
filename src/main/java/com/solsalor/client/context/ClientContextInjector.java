/*
 * Fills each object the registry hands it from the client's settings, depending on which
 * interfaces the object implements.
 */
package com.solsalor.client.context;

import com.solsalor.shared.ResultCallback;
import com.solsalor.shared.context.ParamsLoadable;
import com.solsalor.shared.context.ModeHolder;

/**
 * Registry listener that fills messages from the client's settings: their parameters, their
 * settings values and the session mode.
 */
public class ClientContextInjector implements ResultCallback {

    private final ClientContextApi context;

    public ClientContextInjector(ClientContextApi context) {
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        // The three checks are independent, so an object that implements several interfaces gets
        // all of them, in this order: parameters, then config values, then the session mode. Each
        // step fetches the config afresh from the context.
        if (result instanceof ParamsLoadable) {
            ((ParamsLoadable) result).loadFromParams(context.getConfig());
        }
        if (result instanceof com.solsalor.shared.config.ConfigConsumer) {
            ((com.solsalor.shared.config.ConfigConsumer) result).applyConfig(context.getConfig());
        }
        if (result instanceof ModeHolder) {
            ((ModeHolder) result).setMode(context.getConfig().getSessionMode());
        }
    }
}
