package com.solsalor.sdk.billing.purchase;

import android.util.Log;

import com.solsalor.client.action.MessageAction;
import com.solsalor.sdk.billing.request.NameRequest;
import com.solsalor.sdk.billing.flow.purchase.outgoing.GatewayResponse;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.util.LogTag;

import java.util.Collections;
import java.util.List;

/**
 * Sends a flagged GatewayResponse while the service context temporarily holds the request's name,
 * then restores the previous context.
 */
public class GatewayRequestAction extends MessageAction {

    private static final String TAG = LogTag.SDK.getTag(GatewayRequestAction.class);
    private static final Integer contextKey = ErrorMessages.SERVICE_CONTEXT;

    /**
     * A missing entry becomes an empty-string entry, so the later restore writes "" instead of
     * leaving the request's name in place.
     */
    private StringEntry getContextEntry(ActionItem actionItem) {
        StringEntry strEntry = actionItem.getStringEntry(contextKey);
        if (strEntry == null) {
            strEntry = new StringEntry(contextKey, "");
        }
        return strEntry;
    }

    public List execute(NameRequest o) {

        ActionItem actions = client.getConfiguration();
        // Captured before the overwrite below so that the finally block can put it back.
        StringEntry existingServiceContext = getContextEntry(actions);

        StringEntry newServiceContext = new StringEntry(contextKey, o.name);
        actions.put(newServiceContext);
        GatewayResponse response = new GatewayResponse();
        response.setFlagged(true);
        try {
            // Send failures are logged and not propagated. The context is restored either way.
            client.getGateway().send(response);
        } catch (Exception e) {
            Log.e(TAG, "request to gateway failed", e);
        } finally {
            // restore the service context that was set before this request
            actions.put(existingServiceContext);
        }
        return Collections.emptyList();
    }

    ;

    @Override
    public List execute(AcsMessage arg) {
        return execute((NameRequest) arg);
    }
}
