/*
 * Builds a web page view for a view container description.
 */
package com.solsalor.wrapper3.h.layout;

import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.wrapper3.view.WebPage;

public interface ViewContainerFactory
{

    WebPage create(ViewContainer container);

}
