/*
 * Strips a view tree so its parts can be released. recycleView clears the animation and then calls
 * detachListeners, which drops listeners and drawable callbacks, and for a WebView also clears its
 * clients and destroys it. For a view group, detachChildren then repeats this depth-first over
 * each descendant before removing all children. Most framework calls sit in their own try block,
 * so one throwing call does not stop the steps after it.
 */
package com.solsalor.wrapper3.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Helper class for inner view clean up.
 */

public class ViewCleaner {
    private static final String nookDevice = "NOOK";

    private void detachListeners(final View view) {
        // there are tons of attachable listeners we need to get rid of
        try {
            view.setOnClickListener(null);
        } catch (Throwable throwable) {
        }

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Throwable throwable) {
        }
        try {
            view.setOnFocusChangeListener(null);
        } catch (Throwable throwable) {
        }
        try {
            view.setOnKeyListener(null);
        } catch (Throwable throwable) {
        }
        try {
            view.setOnLongClickListener(null);
        } catch (Throwable throwable) {
        }
        try {
            view.setOnClickListener(null);
        } catch (Throwable throwable) {
        }

        final Drawable viewDrawable = view.getBackground();
        if (viewDrawable != null) {
            // Clearing the drawable callback drops the drawable's reference back to the view.
            viewDrawable.setCallback(null);
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            final Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
        } else if (view instanceof WebView) {
            final WebView webView = (WebView) view;
            webView.destroyDrawingCache();
            try {
                // A RuntimeException from any of these calls is ignored, but it skips the calls
                // after it, including destroy.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.setOnTouchListener(null);
                webView.destroy();
            } catch (RuntimeException ex) {
            }
        }
    }

    private void detachChildren(final ViewGroup viewGroup) {
        // make sure we call this recursively so all the children get removed
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            detachListeners(child);
            if (child instanceof ViewGroup) {
                detachChildren((ViewGroup) child);
            }
        }
        try {
            viewGroup.removeAllViews();
        } catch (Throwable throwable) {
        }
    }

    public void recycleView(final View view, final String device) {
        // When the device string equals NOOK, ignoring case, recycleView does nothing at all, not
        // even System.gc.
        if (!nookDevice.equalsIgnoreCase(device)) {
            if (view != null) {
                // get rid of animations
                try {
                    view.setAnimation(null);
                } catch (Throwable throwable) {
                }

                // detach listeners
                detachListeners(view);

                // drop 'em all
                if (view instanceof ViewGroup) {
                    detachChildren((ViewGroup) view);
                }
            }
            // Runs for any other device even when view is null.
            System.gc();
        }
    }
}
