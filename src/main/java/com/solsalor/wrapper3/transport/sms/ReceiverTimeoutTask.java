/*
 * Timer task that makes an SMS result receiver report when its timeout expires.
 */
package com.solsalor.wrapper3.transport.sms;

import java.util.TimerTask;

class ReceiverTimeoutTask extends TimerTask {
    final SmsResultReceiver receiver;

    ReceiverTimeoutTask(SmsResultReceiver objReceiver) {
        this.receiver = objReceiver;
    }

    @Override
    public void run() {
        receiver.forceComplete();
    }
}
