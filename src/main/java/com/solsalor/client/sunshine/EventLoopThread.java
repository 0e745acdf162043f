package com.solsalor.client.sunshine;

import android.os.Handler;
import android.os.Looper;

// Event Loop Thread
class EventLoopThread extends Thread {

    final EventBus handler;

    EventLoopThread(EventBus service) {
        this.handler = service;
    }

    @Override
    public void run() {
        try {
            // The Handler is created after Looper.prepare so it binds to this thread. The latch is
            // released only then, which lets EventBus post to this loop.
            Looper.prepare();
            this.handler.handler = new Handler();
            this.handler.readyLatch.countDown();
            Looper.loop();
        } catch (Throwable e) {
        }
    }
}
