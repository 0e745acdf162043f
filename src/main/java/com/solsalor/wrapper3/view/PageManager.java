package com.solsalor.wrapper3.view;

import android.view.View;
import android.view.ViewGroup;

import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.web.transition.Transition;

import java.util.Set;

/**
 * The registry field is typed as this interface and built through UiThreadProxy.create, so every
 * call ShowLayoutRunnable and LoadPageTask make must be declared here.
 */
public interface PageManager extends PageCallbacks {
    void show();

    PageView getPageView(Integer p0);

    ViewContainer getContainer(Integer p0);

    void remove(Integer p0);

    Layout getLayout();

    Set getWebViews();

    @Override
    String toString();

    boolean isReady();

    WebPage getPage(Integer p0);

    Transition getConfig();

    WebPage getWebPage(Integer p0);

    void setPageConfig(Transition p0);

    @Override
    void addView2(View p0, Integer p1);
    @Override
    void registerPageView(Integer p0, PageView p1);

    ViewGroup getRoot();
    void setRoot(ViewGroup p0);
}
