/*
 * execute(AcsMessage) casts to NameRequest. execute(NameRequest) saves the current SERVICE_CONTEXT
 * entry and overwrites it with the request's name. It then dispatches, and puts the saved entry
 * back in finally, so the swap lasts only for the dispatch call. Dispatch failures are logged and
 * swallowed, and an empty list is returned either way.
 */
package com.solsalor.sdk.billing.purchase;

import android.util.Log;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.sdk.billing.request.NameRequest;
import com.solsalor.sdk.billing.response.SimpleResponse;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.Entry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.util.LogTag;

import java.util.Collections;
import java.util.List;

/**
 * Sends a flagged SimpleResponse to the gateway while the service context temporarily holds the request's name,
 * then restores the previous context.
 */
public class GatewayRequestAction extends BaseExecutor {

    private static final String TAG = LogTag.SDK.getTag(GatewayRequestAction.class);
    private static final Integer contextKey = ErrorMessages.SERVICE_CONTEXT;

    /**
     * A missing entry, or one that is not a StringEntry, is replaced by a new empty-string entry.
     * The restore step therefore always writes a StringEntry back, even when the key held nothing
     * or another type before.
     */
    private StringEntry getContextEntry(ActionItem actionItem) {
        Entry entry = actionItem.get(contextKey);
        StringEntry strEntry = entry instanceof StringEntry ? (StringEntry) entry : null;
        if (strEntry == null) {
            strEntry = new StringEntry(contextKey, "");
        }
        return strEntry;
    }

    public List execute(NameRequest o) {

        ActionItem actions = environment.getConfig();
        StringEntry existingServiceContext = getContextEntry(actions);

        StringEntry newServiceContext = new StringEntry(contextKey, o.name);
        // This uses the same key as the saved entry, so it replaces that entry in the config until
        // the finally block restores it.
        actions.put(newServiceContext);
        SimpleResponse response = new SimpleResponse();
        response.setFlagged(true);
        try {
            environment.getActionDispatcher().dispatch(response);
        } catch (Exception e) {
            Log.e(TAG, "request to gateway failed", e);
        } finally {
            // restore the service context that was set before this request
            actions.put(existingServiceContext);
        }
        return Collections.emptyList();
    }

    @Override
    public List execute(AcsMessage arg) {
        return execute((NameRequest) arg);
    }
}
