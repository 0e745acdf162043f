/*
 * Decides by comparing the current Looper with the main Looper. Off the UI thread it posts call
 * and blocks on a one-count latch that the posted code releases in finally, then rethrows any
 * captured RuntimeException or returns the stored result. result and failure are written on the UI
 * thread and read by the caller only after the latch opens.
 */
package com.solsalor.client.ui;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A piece of work that must run on the UI thread and hands its result back to the caller: run
 * inline when the caller is already on the UI thread, otherwise posted to the activity and waited
 * for.
 */
public abstract class UiTask {

    private final Activity activity;

    private Object result;

    private RuntimeException failure;

    public UiTask(final Activity activity) {
        this.activity = activity;
    }

    /**
     * The work itself; runs on the UI thread.
     */
    public abstract Object call();

    /**
     * Runs call on the UI thread and returns its result. A RuntimeException thrown by call is
     * thrown here too.
     */
    public Object awaitResult() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return call();
        }
        final CountDownLatch done = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = call();
                } catch (RuntimeException e) {
                    failure = e;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method stops waiting, going on with
            // whatever result and failure hold at that moment.
            Thread.currentThread().interrupt();
        }
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
