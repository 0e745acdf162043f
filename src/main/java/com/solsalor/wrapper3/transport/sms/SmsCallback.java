/*
 * Receives SMS send and delivery results and sets the delivery wait.
 */
package com.solsalor.wrapper3.transport.sms;

public interface SmsCallback {

    void onResult(SmsResult send, SmsResult delivery);

    boolean isTimeoutDisabled();

    int getTimeoutSeconds();

}
