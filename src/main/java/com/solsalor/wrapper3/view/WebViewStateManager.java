/*
 * Keeps saved WebView state bundles per page id in an insertion-ordered map, which
 * RestoreStateTask and SaveStatesRunnable read and write directly. restorePage returns the Boolean
 * from a RestoreStateTask's awaitResult. saveStates hands SaveStatesRunnable to the activity's
 * runOnUiThread.
 */
package com.solsalor.wrapper3.view;

import java.util.HashMap;
import java.util.LinkedHashMap;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.wrapper3.WrapperContext;

public class WebViewStateManager {
    private final ClientContextApi activityProvider;
    final HashMap pageStates;
    final WrapperContext wrapper;

    public WebViewStateManager(final ClientContextApi activityProvider, final WrapperContext wrapper) {
        this.pageStates = new LinkedHashMap();
        this.activityProvider = activityProvider;
        this.wrapper = wrapper;
    }

    public void clear() {
        this.pageStates.clear();
    }

    public boolean restorePage(final int n) {
        return (Boolean) new RestoreStateTask(this, this.activityProvider.getActivity(), n).awaitResult();
    }

    public void saveStates() {
        this.activityProvider.getActivity().runOnUiThread(new SaveStatesRunnable(this));
    }
}
