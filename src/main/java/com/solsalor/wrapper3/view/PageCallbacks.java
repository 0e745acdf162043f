package com.solsalor.wrapper3.view;

import android.view.View;

/**
 * Receivers for views and page views, each keyed by an integer id.
 */
public interface PageCallbacks {
    void addView2(View p0, Integer p1);
    void registerPageView(Integer p0, PageView p1);
}
