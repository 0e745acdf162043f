/*
 * Runs the SMS callback on a background thread; the delivery result may be null.
 */
package com.solsalor.wrapper3.transport.sms;

import android.os.AsyncTask;

class SmsSendTask extends AsyncTask<SmsResult, Void, Void> {
    final SmsResultReceiver receiver;

    SmsSendTask(SmsResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(SmsResult... p) {
        receiver.callback.onResult(p[0], p[1]);
        return null;
    }
}
