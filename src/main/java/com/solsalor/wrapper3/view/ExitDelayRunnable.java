/*
 * Blocks the running thread for 3.5 seconds, then dispatches the EXIT lifecycle transition through
 * the wrapper's controller. An interrupt is swallowed and only ends the wait early, so EXIT is
 * still dispatched.
 */
package com.solsalor.wrapper3.view;

import com.solsalor.wrapper3.lifecycle.LifecycleTransition;

/**
 * Waits briefly, then posts the exit transition.
 */
class ExitDelayRunnable implements Runnable {
    final ScreenController controller;

    ExitDelayRunnable(final ScreenController screenController) {
        this.controller = screenController;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3500L);
        } catch (final InterruptedException ex) {
        }
        this.controller.wrapper.getController().dispatch(LifecycleTransition.EXIT);
    }
}
