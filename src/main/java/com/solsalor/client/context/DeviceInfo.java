package com.solsalor.client.context;

public interface DeviceInfo {

    String getDeviceId();

    String getSubscriberId();

    String getLine1Number();

    String getSimSerialNumber();

    String getAndroidId();

    /**
     * In DeviceInfoProvider this returns the header object the other getters read from.
     */
    com.solsalor.shared.protocol.ClientHeader getClientHeader();

    String getSimOperator();

    boolean hasTelephony();

}
