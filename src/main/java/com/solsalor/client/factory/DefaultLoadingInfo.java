/*
 * Gives the loading view fixed values: an empty message, white text and a dark grey background.
 * The settings passed in are not read.
 */
package com.solsalor.client.factory;

import android.graphics.Color;

import com.solsalor.client.ui.LoadingInfo;
import com.solsalor.shared.config.ActionItem;

/**
 * What the loading view shows: no message, light text on a dark ground.
 */
public class DefaultLoadingInfo implements LoadingInfo {

    public DefaultLoadingInfo(ActionItem config) {
    }

    @Override
    public String getMessage() {
        // An empty string rather than null, so callers can use it without a null check.
        return "";
    }

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getBackgroundColor() {
        return Color.DKGRAY;
    }
}
