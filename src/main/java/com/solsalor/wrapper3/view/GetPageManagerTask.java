/*
 * UiTask for the given activity whose call returns the ScreenController's registry field, read
 * when the task runs rather than when it is built.
 */
package com.solsalor.wrapper3.view;

import android.app.Activity;

import com.solsalor.client.ui.UiTask;

class GetPageManagerTask extends UiTask {
    final ScreenController controller;

    GetPageManagerTask(final ScreenController screenController, final Activity activity) {
        super(activity);
        this.controller = screenController;
    }

    @Override
    public Object call() {
        // Delegates to getPageManager, so the PageManager comes back typed as Object.
        return this.getPageManager();
    }

    /**
     * Returns the controller's current registry, which may be null; ShowLayoutRunnable checks for
     * that.
     */
    public PageManager getPageManager() {
        return this.controller.registry;
    }
}
