/*
 * Builds an Android LinearLayout from a layout description: sizes and orientation come from the
 * description, and the background comes from the loading info. Each child element is built through
 * the shared layout dispatcher and given its own converted params. Each child is then registered
 * with the page manager under its element id.
 */
package com.solsalor.wrapper3.h.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.UIElement;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.view.PageView;
import com.solsalor.wrapper3.view.PageViewWrapper;

public class LinearLayoutFactory implements LayoutFactory
{

    private final ClientContextApi context;
    private final WrapperContext wrapperContext;

    public LinearLayoutFactory(ClientContextApi context, WrapperContext wrapperContext) {
        this.context = context;
        this.wrapperContext = wrapperContext;
    }

    @Override
    public PageViewWrapper create(Layout layout)
    {
        return createLinearLayout((LinearLayout) layout);
    }

    public PageViewWrapper createLinearLayout(final LinearLayout layout)
    {
        android.widget.LinearLayout actualView = new android.widget.LinearLayout(context.getAppContext());
        ViewGroup.LayoutParams params = wrapperContext.getLayoutParamsFactory().toLayoutParams(layout.getLayoutParameters());
        actualView.setLayoutParams(params);
        actualView.setOrientation(layout.getOrientation());
        // Children are centered in the layout; a child's own linear params gravity can still
        // position it along the cross axis.
        actualView.setGravity(Gravity.CENTER);
        // With baseline alignment off, children of different heights are not shifted to share a
        // text baseline.
        actualView.setBaselineAligned(false);
        actualView.setBackgroundColor(wrapperContext.getLoadingInfo().getBackgroundColor());
        // Children are processed in the iteration order of the element map's values; nested
        // layouts recurse through createView.
        for (UIElement element : layout.getElements().values()) {
            PageView pageView = wrapperContext.getLayoutFactory().createView(element);
            params = wrapperContext.getLayoutParamsFactory()
                    .toLayoutParams(element.getLayoutParameters());
            // setParent is given the container before the child's params are set; here the
            // container is not passed to addView.
            pageView.setParent(actualView);
            View view = pageView.getView();
            view.setLayoutParams(params);
            // Registration by id lets the page manager find the page view later; a repeated id
            // goes to the page manager as is.
            wrapperContext.getViewFlowHost().getPageManager().registerPageView(element.getId(), pageView);
        }
        return new PageViewWrapper(actualView);
    }
}
