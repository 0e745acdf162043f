/*
 * Collects the screen's density and pixel size from the application context's display metrics into
 * a string map for module registration.
 */
package com.solsalor.client.image;

import android.util.DisplayMetrics;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.flow.TranscodableHashMap;

/**
 * Reads the device's image info (screen density and size) for the module registration.
 */
public final class ImageInfoLoader {

    private ImageInfoLoader() {
    }

    public static TranscodableHashMap load(ClientContextApi context) {
        DisplayMetrics metrics = context.getAppContext().getResources().getDisplayMetrics();
        TranscodableHashMap info = new TranscodableHashMap();
        // Stored as decimal strings, so a density of 480 becomes "480". The size is the one in
        // effect at this moment and follows the current orientation.
        info.put("densityDpi", String.valueOf(metrics.densityDpi));
        info.put("widthPixels", String.valueOf(metrics.widthPixels));
        info.put("heightPixels", String.valueOf(metrics.heightPixels));
        return info;
    }
}
