/*
 * Callbacks for finished page loads and registering page views by container id.
 */
package com.solsalor.wrapper3.view;

import android.view.View;

public interface PageCallbacks {
    void onPageFinished(View webView, Integer containerId);
    void registerPageView(Integer containerId, PageView page);
}
