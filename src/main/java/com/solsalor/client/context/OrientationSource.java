package com.solsalor.client.context;

import com.solsalor.shared.ui.Orientation;

/**
 * Supplies an Orientation, an enabled flag and a refresh hook.
 */
public interface OrientationSource {

    void refresh();

    Orientation getOrientation();

    boolean isEnabled();

}
