/*
 * A fieldless flow item that defines nothing but the feature-map type id.
 */
package com.solsalor.shared.flow.message;

import com.solsalor.shared.ErrorMessages;

/**
 * The features the server enables; only its type is registered.
 */
public class FeatureMap extends BaseFlowItem {

    @Override
    public Integer getTypeId() {
        return ErrorMessages.FEATURE_MAP_TYPE;
    }
}
