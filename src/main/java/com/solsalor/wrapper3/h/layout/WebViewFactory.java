/*
 * Creates a plain WebView for a view container. It first applies the shared settings from
 * WebViewConfigurator and then overrides some of them: no cache, overview mode, high render
 * priority and the loading background color. It then attaches a view-package FlowWebViewClient
 * keyed by the container id, which is wired to the legacy flow manager, the host, the click
 * throttle and the page manager.
 */
package com.solsalor.wrapper3.h.layout;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.view.FlowWebViewClient;
import com.solsalor.wrapper3.view.WebPage;

public class WebViewFactory extends WebViewConfigurator implements ViewContainerFactory
{

    private final ClientContextApi context;
    private final WrapperContext wrapperContext;

    public WebViewFactory(ClientContextApi context, WrapperContext wrapperContext) {
        this.context = context;
        this.wrapperContext = wrapperContext;
    }

    @Override
    public WebPage create(ViewContainer container)
    {
        // The WebView is created with the activity, not the app context used by the layout
        // factories.
        WebView webView = new WebView(context.getActivity()) ;
        // The shared configuration runs first, so any setting written after this call takes
        // precedence over it.
        configure(webView);

        final WebSettings settings = webView.getSettings();
        webView.setBackgroundColor(
                wrapperContext.getLoadingInfo().getBackgroundColor());

        // load pages zoomed out to fit the screen width
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(false);
        // With the wide viewport off, the page is laid out at the view's own width, and any
        // viewport width the page asks for is ignored.
        settings.setUseWideViewPort(false);

        // we dont want to cache web pages
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // render with high priority
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The client is given this container's id, tying its callbacks to that container's page.
        webView.setWebViewClient(new FlowWebViewClient(
                container.getId(),
                context,
                wrapperContext.getLegacyFlowManager(),
                wrapperContext.getViewFlowHost(),
                wrapperContext.getClickThrottle(),
                wrapperContext.getViewFlowHost().getPageManager()));
        return new WebPage(webView);
    }
}
