/*
 * Switches the screen to a new layout in a fixed order. Page states are saved or cleared first.
 * Then the old registry's web views and root go to the view cleaner. Finally a proxied
 * DefaultViewRegistry is built, given the root view that the layout factory created, shown, and
 * set as the activity's content view.
 */
package com.solsalor.wrapper3.view;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsalor.client.factory.ProxyFactory;
import com.solsalor.shared.ui.Layout;

import java.util.Set;

/**
 * Replaces the current page manager with one built for the given layout.
 */
class ShowLayoutRunnable implements Runnable {
    final Layout layout;
    final ScreenController controller;

    ShowLayoutRunnable(final ScreenController screenController, final Layout layout) {
        this.controller = screenController;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Saved states survive only while inProgress is set; otherwise every bundle is dropped, so
        // later restorePage calls return false.
        if (this.controller.inProgress) {
            this.controller.state.saveStates();
        }
        else {
            this.controller.state.clear();
        }
        if (this.controller.registry != null) {
            if (!this.controller.registry.isReady()) {

            }
            // The old registry's web views and root go to the view cleaner before the registry is
            // replaced.
            for (final WebView webView : (Set<WebView>) this.controller.registry.getWebViews()) {
                this.controller.viewCleaner.recycleView(webView, this.controller.deviceModel);
            }
            this.controller.viewCleaner.recycleView(this.controller.registry.getRoot(), this.controller.deviceModel);
        }
        // The registry is proxied against the PageManager interface. setContentView reads the root
        // back from the registry, so it must follow setRoot.
        this.controller.registry = (PageManager) ProxyFactory.createProxy(new DefaultViewRegistry(this.layout, this.controller.context, this.controller), PageManager.class, this.controller.context);
        final PageViewWrapper pageViewWrapper = (PageViewWrapper) this.controller.wrapper.getLayoutFactory().createView(this.layout);
        this.controller.registry.setRoot((ViewGroup) pageViewWrapper.getView());
        this.controller.registry.show();
        this.controller.context.getActivity().setContentView(this.controller.registry.getRoot());
    }
}
