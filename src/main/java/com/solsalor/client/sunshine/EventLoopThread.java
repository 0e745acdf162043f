/*
 * Creates the bus's Handler on this thread before releasing the latch, so start() sees it set. The
 * thread then blocks in loop(), running the posted events.
 */
package com.solsalor.client.sunshine;

import android.os.Handler;
import android.os.Looper;

// Event Loop Thread
class EventLoopThread extends Thread {

    final EventBus bus;

    EventLoopThread(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            this.bus.handler = new Handler();
            this.bus.readyLatch.countDown();
            Looper.loop();
        } catch (Throwable e) {
        }
    }
}
