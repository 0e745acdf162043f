/*
 * Gives objects that can carry the client header the device's current header.
 */
package com.solsalor.client.context;

import com.solsalor.shared.ResultCallback;
import com.solsalor.shared.protocol.ClientHeaderAware;

public class ClientHeaderInjector implements ResultCallback {

    private final DeviceInfo deviceInfo;

    public ClientHeaderInjector(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Only ClientHeaderAware targets receive the device header; other objects, and null, are left
     * untouched.
     */
    @Override
    public void onResult(Object target) {
        if (target instanceof ClientHeaderAware) {
            ClientHeaderAware receiver = (ClientHeaderAware) target;
            // The header is fetched from DeviceInfo on every call rather than cached, so each
            // target gets the value current at that time.
            receiver.setClientHeader(deviceInfo.getClientHeader());
        }
    }

}
