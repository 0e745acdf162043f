/*
 * Runs on the thread PurchaseCallback starts, sleeping five seconds before each attempt, so
 * pollCount attempts span about the configured poll duration; took and attempts are read once from
 * the config and sent unchanged in every step.
 */
package com.solsalor.wrapper3.billing.flow;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.flow.message.OfferFlowStep;

/**
 * Task that repeatedly sends a flow step after a purchase, until a result is set
 * or the manager's poll count is reached.
 */
class RefreshTask implements Runnable {

    final PurchaseCallback pcb;

    RefreshTask(PurchaseCallback pcb) {
        this.pcb = pcb;
    }

    @Override
    public void run() {
        int attemptCount = 0;
        ActionItem p = pcb.sdk.host.getConfig();
        // Resets POLL_RESULT so a value left from an earlier poll cannot end this one after its
        // first attempt; a non-zero value found there after a dispatch stops the loop.
        p.put(new IntEntry(ErrorMessages.POLL_RESULT, 0));
        int took = p.get(ErrorMessages.POLL_TOOK, IntEntry.TYPE)
                .getValue();
        Integer attempts = p.getInt(ErrorMessages.POLL_ATTEMPTS)
                .getValue();
        try {
            while (true) {
                try {
                    Thread.sleep(5000L);

                    attemptCount++;
                    OfferFlowStep msg = new OfferFlowStep();
                    msg.pollCount = pcb.sdk.pollCount;
                    msg.attemptNumber = attemptCount;
                    msg.took = took;
                    msg.attempts = attempts;
                    try {
                        pcb.sdk.host.getActionDispatcher()
                                .dispatch(msg);
                    } catch (FlowException e) {
                    }

                    int reward = p.get(ErrorMessages.POLL_RESULT, IntEntry.TYPE)
                            .getValue();
                    if (reward != 0) {
                        return;
                    }
                    // Checked after the dispatch, so at least one step is always sent even when
                    // pollCount is 0; with pollCount 12 the twelfth attempt, about 60 seconds in,
                    // is the last.
                    if (attemptCount >= pcb.sdk.pollCount) {
                        return;
                    }
                } catch (InterruptedException e) {
                    // an interrupted poll is reported with an error dialog
                    pcb.sdk.showErrorDialog(ErrorMessages.POLL_INTERRUPTED_ERROR);
                    return;
                }
            }
        } finally {
            // Closes the reporter startTracking() made by PurchaseCallback.refreshAfterPurchase on every
            // exit path.
            pcb.sdk.host.getReporter()
                    .stopTracking();
        }
    }

}
