/*
 * Picks the builder for a UI element from its numeric type code and returns the resulting page
 * view. Nested layouts come back here through the wrapper context for each child, so whole element
 * trees are built by recursion through this dispatcher and the layout factories.
 */
package com.solsalor.wrapper3.h.layout;

import com.solsalor.shared.ui.DiscoveryViewContainer;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.RelativeLayout;
import com.solsalor.shared.ui.UIElement;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.view.PageView;

public class LayoutViewFactory
{

    final private ViewContainerFactory viewContainerFactory;
    final private LayoutFactory linearFactory;
    final private LayoutFactory relativeFactory;
    final private ViewContainerFactory discoveryFactory;

    public LayoutViewFactory(
            final LayoutFactory linearFactory,
            final LayoutFactory relativeFactory,
            final ViewContainerFactory viewContainerFactory,
            final ViewContainerFactory discoveryFactory) {
        this.linearFactory = linearFactory;
        this.relativeFactory = relativeFactory;
        this.viewContainerFactory = viewContainerFactory;
        this.discoveryFactory = discoveryFactory;
    }

    /**
     * Each cast assumes the type code matches the element's class; a mismatch fails with
     * ClassCastException. An unknown code, say 4, throws IllegalArgumentException instead of
     * returning null. These element codes (0 to 3) are separate from the layout-params codes in
     * LayoutParamsFactory.
     */
    public PageView createView(final UIElement element)
    {
        PageView pageView;
        switch (element.getType()) {
            case 0: // linear layout
                pageView = linearFactory.create((LinearLayout) element);
                break;
            case 1: // relative layout
                pageView = relativeFactory.create((RelativeLayout) element);
                break;
            case 2: // view container
                pageView = viewContainerFactory.create((ViewContainer) element);
                break;
            case 3: // discovery view container
                pageView = discoveryFactory.create((DiscoveryViewContainer) element);
                break;
            default:
                throw new IllegalArgumentException("Unknown layout: " + element);
        }
        return pageView;
    }
}
