/*
 * Writes ResultCode.SUCCESS under "purchaseResult" in the current purchase context's extras
 * whenever a PingRequest arrives, without reading the request. It shares that key with
 * PurchaseResultAction, so whichever runs last decides the stored result.
 */
package com.solsalor.sdk.billing.purchase;

import com.solsalor.sdk.billing.request.PingRequest;
import com.solsalor.sdk.billing.request.ResultCode;
import com.solsalor.sdk.billing.spi.impl.PurchaseContext;
import com.solsalor.sdk.billingcontext.BillingContextHolder;
import com.solsalor.shared.AcsMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PurchaseSuccessAction extends BillingContextHolder {

    public List storePurchaseSuccess(PingRequest pingRequest) {

        PurchaseContext fc = billingContext.getPurchaseFlowContextManager().getContext();

        Map m = fc.getExtras();
        m.put("purchaseResult", ResultCode.SUCCESS);
        return Collections.emptyList();
    }

    @Override
    public List execute(AcsMessage acsMessage) {
        return storePurchaseSuccess((PingRequest) acsMessage);
    }
}
