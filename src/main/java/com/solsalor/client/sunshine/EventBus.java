/*
 * Forwards events to an EventHandler on a dedicated looper thread. start() launches that thread
 * and blocks until the thread has created the Android Handler. Each event is then posted as a
 * runnable, so handling runs off the caller's thread. Clearing the handler on finish makes later
 * events be dropped.
 */
package com.solsalor.client.sunshine;

import android.os.Handler;

import com.solsalor.shared.sunshine.event.Event;
import com.solsalor.util.LogTag;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EventBus implements com.solsalor.client.sunshine.event.EventListener {

    Handler handler;
    EventHandler eventHandler;
    private String screenName;

    private final String TAG = LogTag.COMMON.getTag(this);

    // This is used to wait for the message handler is initialised
    final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Waits at most two seconds. An interrupt is swallowed and counts as not ready, so start()
     * then throws.
     */
    private boolean awaitReady() {
        boolean success = false;
        try {
            success = this.readyLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return success;
    }

    // Start the handler
    public void start() {
        EventLoopThread events = new EventLoopThread(this);
        events.start();

        if (!this.awaitReady()) {
            throw new IllegalStateException("Could not initialise event handler!");
        }
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onEvent(Event event, Object... arguments) {
        // Events that arrive before a handler is set are dropped. Posting needs the looper's
        // Handler, so start() must have run first.
        if (this.eventHandler != null) {
            this.handler.post(new EventPost(this, event, arguments));
        }
    }

    @Override
    public void onFinished() {
        this.eventHandler = null;
    }

    @Override
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
