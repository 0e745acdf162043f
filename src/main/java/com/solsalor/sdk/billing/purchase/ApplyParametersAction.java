/*
 * Copies the fields of a PurchaseRequest into the extras map of the current purchase context and
 * sets the context's result code from the request id. The generic execute casts the incoming
 * message and delegates to applyParameters.
 */
package com.solsalor.sdk.billing.purchase;

import com.solsalor.sdk.billing.request.PurchaseRequest;
import com.solsalor.sdk.billing.spi.impl.PurchaseContext;
import com.solsalor.sdk.billingcontext.BillingContextHolder;
import com.solsalor.shared.AcsMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Takes values from a PurchaseRequest
 * and applies them in the current purchase context
 */
public class ApplyParametersAction extends BillingContextHolder {

    public List applyParameters(PurchaseRequest purchaseRequest) {

        PurchaseContext context = billingContext.getPurchaseFlowContextManager().getContext();
        context.setResultCode(purchaseRequest.requestId);
        // The extras map belongs to the current purchase context, so each put below replaces any
        // value already stored under the same key.
        Map m = context.getExtras();

        m.put("paymentPartnerId", purchaseRequest.paymentPartnerId);
        m.put("keywords", purchaseRequest.keywords);
        m.put("shortcodes", purchaseRequest.shortcodes);
        // Throws NullPointerException if purchaseMethod is null. The extra holds its name as a String.
        m.put("purchaseMethod", purchaseRequest.purchaseMethod.name());
        m.put("childChallengeEnabled", purchaseRequest.childChallengeEnabled);
        m.put("purchasesPerChildChallenge", purchaseRequest.purchasesPerChildChallenge);
        m.put("applicationName", purchaseRequest.applicationName);
        m.put("publisherName", purchaseRequest.publisherName);

        return Collections.emptyList();
    }

    @Override
    public List execute(AcsMessage anObjectMessage) {
        // The cast throws ClassCastException for any other message type. The returned list is
        // always empty, so the whole effect lies in the context.
        return applyParameters((PurchaseRequest) anObjectMessage);
    }
}
