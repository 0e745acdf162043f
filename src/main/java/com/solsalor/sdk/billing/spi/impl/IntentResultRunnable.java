/*
 * Holds a result code and intent and hands them to the handler's handleResult when run, so the
 * call can be posted for later.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

class IntentResultRunnable implements Runnable {

    final PurchaseResultHandler owner;
    final int code;
    final Intent result;

    IntentResultRunnable(PurchaseResultHandler owner, int code, Intent result) {
        this.owner = owner;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        owner.handleResult(code, result);
    }
}
