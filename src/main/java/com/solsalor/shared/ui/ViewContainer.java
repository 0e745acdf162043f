/*
 * Layout element whose type code is VIEW_CONTAINER, boxed as an Integer.
 */
package com.solsalor.shared.ui;

/**
 * A place in a layout that shows one HTML view in a web view.
 */
public class ViewContainer extends UIElement {

    @Override
    public Integer getType() {
        return Integer.valueOf(VIEW_CONTAINER);
    }
}
