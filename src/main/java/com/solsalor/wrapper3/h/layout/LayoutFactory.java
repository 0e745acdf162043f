/*
 * Builds a wrapped Android view from a layout description.
 */
package com.solsalor.wrapper3.h.layout;

import com.solsalor.shared.ui.Layout;
import com.solsalor.wrapper3.view.PageViewWrapper;

public interface LayoutFactory
{
    PageViewWrapper create(Layout layout);
}
