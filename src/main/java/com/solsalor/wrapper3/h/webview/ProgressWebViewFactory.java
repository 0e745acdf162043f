/*
 * Creates ProgressWebView pages for view containers. It applies the shared WebViewConfigurator
 * settings and then turns off auto-opened windows, multiple windows, form data saving and file
 * access. It sets UTF-8, cache-first loading and a white background. It attaches the flow client
 * from the webview package plus a chrome client that feeds the progress bar.
 */
package com.solsalor.wrapper3.h.webview;

import android.webkit.WebSettings;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.view.WebPage;
import com.solsalor.wrapper3.h.layout.ViewContainerFactory;
import com.solsalor.wrapper3.h.layout.WebViewConfigurator;

public class ProgressWebViewFactory extends WebViewConfigurator implements ViewContainerFactory
{
    private final ClientContextApi context;
    private final WrapperContext wrapperContext;

    public ProgressWebViewFactory(ClientContextApi context, WrapperContext wrapperContext) {
        this.context = context;
        this.wrapperContext = wrapperContext;
    }

    @Override
    public WebPage create(final ViewContainer container)
    {
        ProgressWebView webView = new ProgressWebView(context.getActivity());
        // The shared configuration runs first, so the settings written below override it where
        // they overlap.
        configure(webView);

        // tweak security settings
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setSaveFormData(false);
        settings.setAllowFileAccess(false);

        // text encoding
        settings.setDefaultTextEncodingName("UTF-8");

        // caching
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Opaque white (alpha FF), unlike the loading color used by the other factories.
        webView.setBackgroundColor(0xFFFFFFFF);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        FlowWebViewClient flowWebViewClient = new FlowWebViewClient(
                context,
                wrapperContext.getViewFlowHost(),
                wrapperContext.getClickThrottle(),
                wrapperContext.getNavigator(),
                wrapperContext.getStateHistory(),
                wrapperContext.getController());
        webView.setWebViewClient(flowWebViewClient);
        // Without this chrome client the bar would be shown and hidden but never updated in
        // between.
        webView.setWebChromeClient(new ProgressChromeClient());
        return new WebPage(webView);
    }

}
