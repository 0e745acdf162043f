/*
 * execute returns null instead of a List for every message and reads nothing from the AcsMessage
 * it receives.
 */
package com.solsalor.sdk.billing.message.purchase;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;

import java.util.List;

/**
 * Executor of the server's purchase action (PurchaseAction), which carries nothing to act on.
 */
public class PurchaseActionFactory extends BaseExecutor {

    @Override
    public List execute(AcsMessage action) {
        return null;
    }
}
