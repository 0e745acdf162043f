/*
 * A view placed in a page layout, with a settable parent group.
 */
package com.solsalor.wrapper3.view;

import android.view.View;
import android.view.ViewGroup;

public interface PageView {
    View getView();

    void setParent(ViewGroup parent);
    ViewGroup getParent();
}
