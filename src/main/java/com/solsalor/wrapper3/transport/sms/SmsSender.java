package com.solsalor.wrapper3.transport.sms;

/**
 * This interface represents an object to send SMS messages.
 */
public interface SmsSender {

    /**
     * Sends an SMS message to the specified number.
     *
     * @param dst The destination number.
     * @param msg The SMS message to send.
     * @param res Asynchronous callback for send result.
     */
    void send(String dst, String msg, SmsCallback res);

    /**
     * Sends an SMS message to the specified number.
     *
     * @param dst The destination number.
     * @param msg The SMS message to send.
     */
    void send(String dst, String msg);

}
