/*
 * A WebView with a thin horizontal progress bar kept at the top of the visible area. The web
 * clients show the bar on page start, update it on progress and hide it on finish. Each URL or
 * non-URL data load first clears the WebView cache, once for the whole process, through a static
 * flag.
 */
package com.solsalor.wrapper3.h.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView
{

    /**
     * The height is in raw pixels and is not scaled by screen density.
     */
    private static final int progressBarHeight = 7;

    /**
     * The flag is static, so it is shared by every instance; once one view has cleared the cache,
     * later views skip it until the class is reloaded.
     */
    private static boolean cacheCleared = false;

    private ProgressBar progressBar;


    public ProgressWebView(Context context)
    {
        super(context);
        initProgressBar();
    }

    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initProgressBar();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initProgressBar();
    }

    private void initProgressBar()
    {
        // Every constructor calls this after super, so progressBar is never null once construction
        // ends.
        progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressBarHeight));
        // A max of 100 matches the 0 to 100 range given by onProgressChanged.
        progressBar.setMax(100);
        addView(progressBar);
        // Bringing the bar to the front makes it draw after the page's other children.
        progressBar.bringToFront();
    }

    private synchronized void clearCacheOnce()
    {
        if (!cacheCleared) {
            // Passing true also removes cached files on disk, not just the in-memory cache.
            this.clearCache(true);
            cacheCleared = true;
        }
    }

    public void showProgress()
    {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void updateProgress(int progress)
    {
        progressBar.setProgress(progress);
    }

    public void hideProgress()
    {
        // The bar is filled to max before it is hidden, so a finished load never leaves it part
        // full.
        progressBar.setProgress(progressBar.getMax());
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Before drawing, the bar is moved by the gap between its position and the scroll offset, so
     * it stays pinned to the top left of the visible area. For example, with scrollY 300 and the
     * bar's top at 0, it is shifted down 300.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        if (child == progressBar) {
            // skip drawing the progress bar while it is hidden
            if (progressBar.getVisibility() == View.GONE) {
                return false;
            }
            int l = progressBar.getLeft();
            int t = progressBar.getTop();
            progressBar.offsetLeftAndRight(getScrollX() - l);
            progressBar.offsetTopAndBottom(getScrollY() - t);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding)
    {
        // Data that is really a network URL is loaded as a URL, so it goes through loadUrl and its
        // cache clearing instead of being shown as text.
        if (URLUtil.isNetworkUrl(data)) {
            loadUrl(data);
        } else {
            clearCacheOnce();
            super.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public void loadUrl(String url)
    {
        clearCacheOnce();
        super.loadUrl(url);
    }
}
