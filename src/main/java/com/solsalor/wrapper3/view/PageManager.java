/*
 * Contract for the registry of pages in the current layout. It adds lookup of pages, views and
 * containers by id, removal, the root view group and the active transition config to the
 * PageCallbacks. ShowLayoutRunnable wraps an instance in a proxy, sets its root, then calls show.
 */
package com.solsalor.wrapper3.view;

import android.view.View;
import android.view.ViewGroup;

import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.web.transition.Transition;

import java.util.Set;

public interface PageManager extends PageCallbacks {
    void show();

    PageView getPageView(Integer containerId);

    ViewContainer getContainer(Integer containerId);

    void remove(Integer containerId);

    Layout getLayout();

    Set getWebViews();

    @Override
    String toString();

    boolean isReady();

    WebPage getPage(Integer viewId);

    Transition getConfig();

    WebPage getWebPage(Integer containerId);

    void setPageConfig(Transition config);

    @Override
    void onPageFinished(View webView, Integer containerId);
    @Override
    void registerPageView(Integer containerId, PageView page);

    ViewGroup getRoot();
    void setRoot(ViewGroup root);
}
