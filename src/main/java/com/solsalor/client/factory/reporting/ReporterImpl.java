/*
 * Keeps a nesting count of tracking calls. It adds the provider's loading view to the activity's
 * content frame on the first start and removes it on the matching last stop. The count and the
 * view are plain fields, so every call must come on the UI thread, as the proxy from ProxyFactory
 * ensures.
 */
package com.solsalor.client.factory.reporting;

import android.view.View;
import android.view.ViewGroup;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.ui.view.ViewProvider;

/**
 * Lays the loading view over the activity's content while tracking runs; nested tracking shows
 * it once and hides it when the outermost one stops. Runs on the UI thread (through its proxy).
 */
public class ReporterImpl implements Reporter {

    private final ClientContextApi context;
    private final ViewProvider loadingView;
    /**
     * The number of starts not yet matched by a stop. For example start, start, stop leaves 1, and
     * the view stays; a further stop brings it to 0 and removes the view.
     */
    private int depth;
    private View shown;

    public ReporterImpl(ClientContextApi context, ViewProvider loadingView) {
        this.context = context;
        this.loadingView = loadingView;
    }

    @Override
    public void startTracking() {
        // The post-increment compares the old value, so only the start that finds depth at 0
        // builds and adds the view.
        if (depth++ == 0) {
            ViewGroup content = (ViewGroup) context.getActivity().findViewById(android.R.id.content);
            shown = loadingView.getView(false);
            // Android refuses to add a view that already has a parent, so a view left attached
            // elsewhere is detached first.
            if (shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            content.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void stopTracking() {
        // The depth > 0 guard makes an extra stop do nothing, rather than driving the count
        // negative and making the next start skip the view.
        if (depth > 0 && --depth == 0 && shown != null) {
            if (shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            shown = null;
        }
    }

    @Override
    public boolean isWrapperRunning() {
        return depth > 0;
    }
}
