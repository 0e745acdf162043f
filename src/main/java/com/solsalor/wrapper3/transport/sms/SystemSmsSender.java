/*
 * Sends a text through the platform SmsManager, attaching a result receiver when a callback is
 * given.
 */
package com.solsalor.wrapper3.transport.sms;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public class SystemSmsSender implements SmsSender {

    public void send(String destination, String message) {
        send(destination, message, null);
    }

    @SuppressWarnings("unchecked")
    public void send(String destination, String message, SmsCallback result) {
        // A null destination or message returns without sending or calling the callback.
        if (destination == null || message == null) {
            return;
        }
        SmsManager smsMgr = SmsManager.getDefault();

        PendingIntent buildSendIntent = null;
        PendingIntent buildDeliveredIntent = null;

        // The intents must be created before register, since the receiver takes the counter's
        // current number; without a callback no reports are requested.
        if (result != null) {
            buildSendIntent = SmsResultReceiver.createSendIntent();
            buildDeliveredIntent = !result.isTimeoutDisabled()
                ? SmsResultReceiver.createDeliveredIntent() : null;
            SmsResultReceiver.register(result);
        }

        smsMgr.sendTextMessage(destination, null, message, buildSendIntent, buildDeliveredIntent);
    }

}
