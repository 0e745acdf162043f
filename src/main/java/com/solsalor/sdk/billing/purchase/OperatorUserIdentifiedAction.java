/*
 * Marks the current purchase context's extras with "operatorUserIdentified", stored as the String
 * "true" rather than a Boolean.
 */
package com.solsalor.sdk.billing.purchase;

import com.solsalor.sdk.billing.request.AckRequest;
import com.solsalor.sdk.billing.spi.impl.PurchaseContext;
import com.solsalor.sdk.billingcontext.BillingContextHolder;
import com.solsalor.shared.AcsMessage;

import java.util.Collections;
import java.util.List;

/**
 * Saves in the purchase context that the operator user is identified.
 */
public class OperatorUserIdentifiedAction extends BillingContextHolder {

    public List markOperatorUserIdentified(AckRequest ackRequest) {
        PurchaseContext flowContext = billingContext.getPurchaseFlowContextManager().getContext();
        flowContext.getExtras().put("operatorUserIdentified", "true");
        return Collections.emptyList();
    }

    @Override
    public List execute(AcsMessage acsMessage) {
        // The AckRequest's content is never read; only its arrival matters. A message of another
        // type throws ClassCastException here.
        return markOperatorUserIdentified((AckRequest) acsMessage);
    }
}
