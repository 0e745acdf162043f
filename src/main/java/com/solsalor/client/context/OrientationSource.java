package com.solsalor.client.context;

import com.solsalor.shared.ui.Orientation;

/**
 * Supplies an Orientation, whether it changed since the last refresh, and that refresh.
 */
public interface OrientationSource {

    void refresh();

    Orientation getOrientation();

    boolean hasChanged();

}
