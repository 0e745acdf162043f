/*
 * Lets any message take an advertising id through a single setter, without the caller knowing the
 * concrete message type.
 */
package com.solsalor.shared.message;

/**
 * A message that carries the device advertising ID; AdvertisingIdHandler fills it in when the
 * message passes the registry.
 */
public interface AdvertisingIdMessage {

    void setAdvertisingId(String advertisingId);

}
