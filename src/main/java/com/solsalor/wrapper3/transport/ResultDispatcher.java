package com.solsalor.wrapper3.transport;

import com.solsalor.client.acs.ResponseCallback;
import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.FlowException;

import java.util.Iterator;
import java.util.List;

/**
 * A {@link ResponseCallback} implementation to send actions back to the
 * {@link ActionDispatcher}.
 */
public class ResultDispatcher implements ResponseCallback {

    public ActionDispatcher client;

    public ResultDispatcher(ActionDispatcher client) {
        this.client = client;
    }

    @Override
    public void onError(FlowException e) {
        // errors are ignored
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(List result) {
        if (result != null) {
            // Messages are dispatched in list order. A null list dispatches nothing, and a message
            // whose dispatch throws a FlowException is skipped so the later ones still run.
            for(Iterator<AcsMessage> i = result.iterator(); i.hasNext(); ) {
                AcsMessage m = i.next();
                try {
                    client.dispatch(m);
                } catch (FlowException e) {
                    // a failing message does not stop the remaining ones
                }
            }
        }
    }

}
