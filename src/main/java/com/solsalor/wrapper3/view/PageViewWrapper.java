/*
 * A PageView around a plain view group: getView returns the wrapped container, and the parent is
 * stored separately through setParent. ShowLayoutRunnable uses this container as the registry
 * root.
 */
package com.solsalor.wrapper3.view;

import android.view.View;
import android.view.ViewGroup;

public class PageViewWrapper implements PageView {
    private ViewGroup parent;
    private final ViewGroup container;

    public PageViewWrapper(final ViewGroup container) {
        this.container = container;
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public void setParent(final ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public ViewGroup getParent() {
        return this.parent;
    }
}
