/*
 * Builds an Android RelativeLayout from a layout description: sizes come from the description, and
 * the background comes from the loading info. Children are built through the shared layout
 * dispatcher and each is given its own converted params. Each child is added to the container and
 * registered with the page manager by element id.
 */
package com.solsalor.wrapper3.h.layout;

import android.view.View;
import android.view.ViewGroup;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.RelativeLayout;
import com.solsalor.shared.ui.UIElement;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.view.PageView;
import com.solsalor.wrapper3.view.PageViewWrapper;

public class RelativeLayoutFactory implements LayoutFactory
{
    private final ClientContextApi context;
    private final WrapperContext wrapperContext;

    public RelativeLayoutFactory(ClientContextApi context, WrapperContext wrapperContext) {
        this.context = context;
        this.wrapperContext = wrapperContext;
    }

    @Override
    public PageViewWrapper create(Layout layout)
    {
        return createRelativeLayout((RelativeLayout) layout);
    }

    public PageViewWrapper createRelativeLayout(final RelativeLayout layout)
    {
        android.widget.RelativeLayout actualView = new android.widget.RelativeLayout(context.getAppContext());
        ViewGroup.LayoutParams params = wrapperContext.getLayoutParamsFactory().toLayoutParams(layout.getLayoutParameters());
        actualView.setLayoutParams(params);
        actualView.setBackgroundColor(wrapperContext.getLoadingInfo().getBackgroundColor());
        // Children are added in map iteration order, which also sets their drawing order in the
        // RelativeLayout.
        for (UIElement element : layout.getElements().values()) {
            PageView pageView = wrapperContext.getLayoutFactory().createView(element);
            pageView.setParent(actualView);
            View view = pageView.getView();
            // A child's rule is applied only when its params use type code 2; other codes give
            // plain params with no positioning rule.
            params = wrapperContext.getLayoutParamsFactory()
                    .toLayoutParams(element.getLayoutParameters());
            view.setLayoutParams(params);
            // Params are set before addView, so the child is laid out with its converted size and
            // rule from the start.
            actualView.addView(view);
            // Registered like the linear layout's children, so their containers get a page.
            wrapperContext.getViewFlowHost().getPageManager().registerPageView(element.getId(), pageView);
        }
        return new PageViewWrapper(actualView);
    }

}
