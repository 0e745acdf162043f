/*
 * Static factory for image-info module params. create never reads its ActionItem argument, and
 * each call returns a separate new map, so changes by one caller never reach another.
 */
package com.solsalor.shared.sunshine.image;

import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.flow.TranscodableHashMap;

/**
 * Builds the init params of the image-info module, sent with the module registration.
 */
public final class ImageInfoFactory {

    private ImageInfoFactory() {
    }

    /**
     * The settings hold no image-info values, so the params are empty; the device's own image
     * info travels in ModuleData.imageInfo.
     */
    public static TranscodableHashMap create(final ActionItem config) {
        return new TranscodableHashMap();
    }
}
