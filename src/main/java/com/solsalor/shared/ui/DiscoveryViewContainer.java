/*
 * ViewContainer subtype that differs only in its type code, which readElement matches to build it
 * again.
 */
package com.solsalor.shared.ui;

/**
 * A view container shown as a browser page with a progress bar.
 */
public class DiscoveryViewContainer extends ViewContainer {

    @Override
    public Integer getType() {
        return Integer.valueOf(DISCOVERY_VIEW_CONTAINER);
    }
}
