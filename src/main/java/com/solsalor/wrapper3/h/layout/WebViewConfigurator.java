package com.solsalor.wrapper3.h.layout;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base WebView setup shared by the web view factories. Subclasses call configure first, then
 * adjust settings.
 */
public abstract class WebViewConfigurator
{
    protected void configure(WebView webView)
    {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);

        // listen for TOUCH events to set focus where the user has touched the view
        // needed in order to give form elements focus (eg. input field)
        webView.setOnTouchListener(new FocusTouchListener(this));
    }

}
