package com.solsalor.client.sunshine.event;

import com.solsalor.client.sunshine.EventHandler;
import com.solsalor.shared.sunshine.controller.Controller;

/**
 * Stateless listener behind EventListener.NONE; every call returns with no effect.
 */
final class NoOpListener implements EventListener {
    @Override
    public void onFailure(final EventHandler handler) {
    }

    @Override
    public void onEvent(final Controller notification,
                        final Object... params) {
    }

    @Override
    public void onFinished() {
    }
}
