/*
 * Stores the ResultCode from a StatusRequest under "purchaseResult" in the current purchase
 * context's extras. This replaces any earlier value, including a SUCCESS written by
 * PurchaseSuccessAction. execute(AcsMessage) casts to StatusRequest and delegates.
 */
package com.solsalor.sdk.billing.purchase;

import com.solsalor.sdk.billing.request.ResultCode;
import com.solsalor.sdk.billing.request.StatusRequest;
import com.solsalor.sdk.billing.spi.impl.PurchaseContext;
import com.solsalor.sdk.billingcontext.BillingContextHolder;
import com.solsalor.shared.AcsMessage;

import java.util.Collections;
import java.util.List;

public class PurchaseResultAction extends BillingContextHolder {

    public List execute(StatusRequest statusRequest) {

        ResultCode rc = statusRequest.status;
        PurchaseContext fc = billingContext.getPurchaseFlowContextManager().getContext();
        fc.getExtras().put("purchaseResult", rc);
        return Collections.emptyList();
    }

    @Override
    public List execute(AcsMessage acsMessage) {
        return execute((StatusRequest) acsMessage);
    }
}
