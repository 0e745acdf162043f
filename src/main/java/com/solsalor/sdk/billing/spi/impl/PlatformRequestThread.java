/*
 * Sends a PurchaseStartRequest through the owner's host dispatcher on a separate thread, so the
 * caller does not wait. A FlowException is swallowed, so failure goes unreported.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.sdk.billing.request.purchase.PurchaseStartRequest;
import com.solsalor.shared.FlowException;

class PlatformRequestThread extends Thread {
    final AbstractPurchaseIntentProvider owner;

    PlatformRequestThread(AbstractPurchaseIntentProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Reads the owner's host when the thread runs, not when it is created.
            owner.host.getActionDispatcher().dispatch(new PurchaseStartRequest());
        } catch (FlowException e) {
            // ignored
        }
    }
}
