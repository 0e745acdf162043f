/*
 * Starts a purchase by opening a purchase context in the billing context's flow manager, filling
 * it with the partner id, item type and item id, putting a fresh result handler in the shared
 * static slot, and returning an explicit intent for PurchaseResultHandlerActivity that carries
 * subclass-built parameters. Subclasses build those parameters, parse the resulting purchase,
 * launch the flow and pick the request code. Both host and billingContext must be injected before
 * startPurchase is called. If building the parameters fails, the purchase just begun is ended
 * before the error is rethrown.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.sdk.billing.BillingContextAware;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.Purchase;

import java.util.Map;

import org.json.JSONException;

public abstract class AbstractPurchaseFlow implements ServiceConsumer, BillingContextAware {

    protected ClientContextApi host;
    protected IBillingContext billingContext;

    /**
     * Resolves the target activity against the app context, so host must already be set; the
     * parameters travel under the "PURCHASE_FLOW_PARAMS" extra.
     */
    private Intent createHandlerIntent(Parcelable parcelable) {
        final Intent intent = new Intent();

        final Context context = host.getAppContext();
        intent.setClass(context, PurchaseResultHandlerActivity.class);
        intent.putExtra("PURCHASE_FLOW_PARAMS", parcelable);

        return intent;
    }


    public abstract Parcelable buildPurchaseParams(String paymentPartnerId, ItemType itemType, String itemId, Map cache)
            throws BillingServiceProviderException;

    public Intent startPurchase(String paymentPartnerId, ItemType itemType, String itemId, Map cache, PurchaseFlowCallback callback)
            throws BillingServiceProviderException {
        try {
            // An IllegalStateException from any of these four calls becomes an
            // ABORT_DURING_PURCHASE_CALL error, reported as another purchase being underway.
            billingContext.getPurchaseFlowContextManager().beginPurchase(callback);
            billingContext.getPurchaseFlowContextManager().getContext().setPaymentPartnerId(paymentPartnerId);
            billingContext.getPurchaseFlowContextManager().getContext().setItemType(itemType);
            // The item id is stored as the context's keywords.
            billingContext.getPurchaseFlowContextManager().getContext().setKeywords(itemId);
        } catch (IllegalStateException e) {
            Log.d(this.getClass().getSimpleName(), "failed to initiate purchase", e);
            throw new BillingServiceProviderException(new BillingError(BillingError.ResponseType.ABORT_DURING_PURCHASE_CALL,
                    "Aborting Purchase for " + paymentPartnerId + " due to another purchase underway.  Try again!"));
        }

        // Replaces whatever handler an earlier purchase left in the static slot; this happens
        // before the parameters are built.
        PurchaseStateHolder.activeHandler = newResultHandler();
        try {
            return createHandlerIntent(buildPurchaseParams(paymentPartnerId, itemType, itemId, cache));
        } catch (BillingServiceProviderException se) {
            // Closes the purchase begun above so the open context does not outlive this failed
            // start.
            billingContext.getPurchaseFlowContextManager().endPurchase();
            throw se;
        }
    }

    public abstract Purchase parsePurchase(Intent intent) throws BillingServiceProviderException, JSONException;

    public abstract void launchPurchaseFlow(Activity activity, Parcelable parcelable);

    public abstract int getRequestCode();

    @Override
    public void setEnvironment(ClientContextApi host) {
        // Writes the same field as attachContext; whichever runs last sets the host.
        this.host = host;
    }

    /**
     * The store binding hands its client context on here; it is the flow's host.
     */
    public void attachContext(ClientContextApi context) {
        this.host = context;
    }

    @Override
    public void setBillingContext(IBillingContext billingContext) {
        this.billingContext = billingContext;
    }


    /**
     * Overridable factory; the default handler is bound to this flow and to the billingContext
     * current at call time.
     */
    protected PurchaseResultHandler newResultHandler() {
        return new PurchaseFlowResultHandler(this, billingContext);
    }
}
