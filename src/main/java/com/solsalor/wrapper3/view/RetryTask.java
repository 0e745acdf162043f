/*
 * Runs on the UI thread from ScreenController.refresh: on an orientation change it refreshes the
 * source and replays the saved snapshot, and with no transition configured it stops reporter
 * tracking.
 */
package com.solsalor.wrapper3.view;

class RetryTask implements Runnable {

    final ScreenController controller;

    RetryTask(ScreenController controller) {

        this.controller = controller;
    }

    @Override
    public void run() {

        if (controller.wrapper.getOrientationSource().hasChanged()) {

            // mark that we retry
            controller.wrapper.getOrientationSource().refresh();
            controller.flushPending();
        }

        if (controller.registry.getConfig() == null) {
            controller.context.getReporter().stopTracking();
        }
    }
}
