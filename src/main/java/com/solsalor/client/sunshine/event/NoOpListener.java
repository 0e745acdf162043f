/*
 * Null-object EventListener behind EventListener.NONE: every method returns without acting, so
 * code holding NONE can call it without null checks.
 */
package com.solsalor.client.sunshine.event;

import com.solsalor.client.sunshine.EventHandler;
import com.solsalor.shared.sunshine.event.Event;

final class NoOpListener implements EventListener {
    @Override
    public void setEventHandler(final EventHandler handler) {
    }

    @Override
    public void onEvent(final Event notification,
                        final Object... params) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void setScreenName(final String screenName) {
    }
}
