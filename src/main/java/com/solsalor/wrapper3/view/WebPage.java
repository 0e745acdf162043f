/*
 * Holds one WebView together with the id, parent, keep flag and transition config that the page
 * registry assigns, and wraps its navigation. shouldKeep is true when keepState is set or the page
 * id carries bit 0x40000000; LoadPageTask uses it to decide whether to load into a fresh slot.
 * reload posts a ReloadRunnable with the current cache mode, so the page reloads without cache and
 * then gets that mode back. The back navigation methods return whether the view actually moved.
 */
package com.solsalor.wrapper3.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsalor.wrapper3.web.transition.Transition;

public class WebPage implements PageView {
    private ViewGroup parent;
    private Integer pageId;
    private boolean keepState;
    final WebView webView;
    private Transition pageConfig;

    public WebPage(final WebView webView) {
        this.webView = webView;
    }

    private boolean hasPersistFlag() {
        // Example: pageId 0x40000005 has the bit set and persists, 5 does not, and a null id never
        // does.
        return this.pageId != null && (this.pageId & 0x40000000) != 0x0;
    }

    @Override
    public View getView() {
        return this.webView;
    }

    @Override
    public void setParent(final ViewGroup parent) {
        this.parent = parent;
    }

    public void setPageConfig(final Transition pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setPageId(final Integer pageId) {
        this.pageId = pageId;
    }

    public void setKeepState(final boolean keepState) {
        this.keepState = keepState;
    }

    @Override
    public ViewGroup getParent() {
        return this.parent;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public Transition getPageConfig() {
        return this.pageConfig;
    }

    public Integer getPageId() {
        return this.pageId;
    }

    public boolean shouldKeep() {
        return this.keepState || this.hasPersistFlag();
    }

    public void reload() {
        final int cacheMode = this.webView.getSettings().getCacheMode();
        this.webView.post(new ReloadRunnable(this, cacheMode));
    }

    /**
     * A page that failed to load is hidden by its client, so a page not visible shows an error.
     */
    public boolean hasError() {
        return this.webView.getVisibility() != View.VISIBLE;
    }

    public boolean isAtStart() {
        return !this.webView.canGoBack();
    }

    public boolean goBack() {
        boolean b;
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }

    public boolean goBackToStart() {
        // Example: at index 3, goBackOrForward(-3) jumps to entry 0 and clearHistory drops the
        // older entries; at index 0 nothing happens and false is returned.
        final int currentIndex = this.webView.copyBackForwardList().getCurrentIndex();
        boolean b = false;
        if (currentIndex > 0) {
            this.webView.goBackOrForward(-currentIndex);
            this.webView.clearHistory();
            b = true;
        }
        return b;
    }
}
