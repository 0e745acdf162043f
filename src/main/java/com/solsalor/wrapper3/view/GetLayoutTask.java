package com.solsalor.wrapper3.view;

import android.app.Activity;

import com.solsalor.client.ui.UiTask;

class GetLayoutTask extends UiTask {
    final ScreenController controller;

    GetLayoutTask(final ScreenController screenController, final Activity activity) {
        super(activity);
        this.controller = screenController;
    }

    @Override
    public Object call() {
        return this.getLayout();
    }

    /**
     * Returns the controller's current registry, which may be null; ShowLayoutRunnable checks for
     * that.
     */
    public PageManager getLayout() {
        return this.controller.registry;
    }
}
