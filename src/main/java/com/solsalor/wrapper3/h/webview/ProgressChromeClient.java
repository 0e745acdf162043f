/*
 * Passes page load progress (0 to 100) to the bar of a ProgressWebView; other WebViews only get
 * the default handling.
 */
package com.solsalor.wrapper3.h.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient
{

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        if (view instanceof ProgressWebView)
        {
            ProgressWebView wv = (ProgressWebView) view;
            wv.updateProgress(newProgress);
        }
    }
}
