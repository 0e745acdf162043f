/*
 * A UiTask bound to an activity that shows a view in the web page registered for a page id. call
 * delegates to loadPage, which takes one of three paths. A kept page that must not be reused stays
 * untouched, and the view goes into a new slot from ScreenController.createSlotFor, which is
 * returned. A restorable view whose saved state restores keeps the existing page without reloading
 * it. Otherwise the existing page gets the view's id and transition and is reloaded through the
 * bridge. The last two paths return null.
 */
package com.solsalor.wrapper3.view;

import android.app.Activity;

import com.solsalor.client.ui.UiTask;
import com.solsalor.shared.ui.View;

class LoadPageTask extends UiTask {
    final boolean reuse;
    final ScreenController controller;
    final View view;
    final Integer pageId;

    LoadPageTask(final ScreenController screenController, final Activity activity, final Integer pageId, final boolean reuse, final View view) {
        super(activity);
        this.controller = screenController;
        this.pageId = pageId;
        this.reuse = reuse;
        this.view = view;
    }

    @Override
    public Object call() {
        return this.loadPage();
    }

    public WebPage loadPage() {
        final WebPage webPage = this.controller.registry.getWebPage(this.pageId);
        WebPage loadPage;
        // A page is kept when its keepState flag or its persist bit is set.
        if (webPage.shouldKeep() && !this.reuse) {
            loadPage = ScreenController.createSlotFor(this.controller, this.pageId);
            loadPage.setPageId(this.view.getId());
            loadPage.setPageConfig(this.controller.wrapper.getTransitionRegistry().getTransition(this.view.getTransition()));
            this.controller.bridge.showPage(loadPage.getWebView(), this.view.getSource(), this.view.isRestorable());
        }
        else if (this.view.isRestorable() && this.controller.state.restorePage(this.pageId)) {
            // Reached only when restorePage returned true; isRestorable is tested first, so views
            // that are not restorable never try a restore.
            webPage.setPageId(this.view.getId());
            webPage.setPageConfig(this.controller.wrapper.getTransitionRegistry().getTransition(this.view.getTransition()));
            loadPage = null;
        }
        else {
            webPage.setPageId(this.view.getId());
            webPage.setPageConfig(this.controller.wrapper.getTransitionRegistry().getTransition(this.view.getTransition()));
            loadPage = null;
            this.controller.bridge.showPage(webPage.getWebView(), this.view.getSource(), this.view.isRestorable());
        }
        return loadPage;
    }
}
