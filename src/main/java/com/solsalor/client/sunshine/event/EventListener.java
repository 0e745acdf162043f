package com.solsalor.client.sunshine.event;

import com.solsalor.client.sunshine.EventHandler;
import com.solsalor.shared.sunshine.event.Event;

/**
 * The modal event listener.
 */
public interface EventListener {

    /** Listener that ignores all calls. */
    public static final EventListener NONE = new NoOpListener();

    /**
     * FlowControllerImpl calls this with the handler that has just become active.
     */
    public void setEventHandler(EventHandler handler);

    /**
     * Method to be called
     *
     * @param notification notification
     * @param params       optional parameters
     */
    public void onEvent(Event notification,
                        Object... params);

    public void onFinished();

    /**
     * Records the name of the screen the server has moved to.
     */
    public void setScreenName(String screenName);
}
