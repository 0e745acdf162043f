/*
 * Contract for starting module flows by id or from the pending queue; setFlows supplies the flows,
 * and isReady reports whether that has happened.
 */
package com.solsalor.client.sunshine.flow;

import java.util.Map;
import java.util.Queue;

public interface FlowController {

    void startNext();

    void startFlow(String id);

    void startFlowWithCallback(String id,
                               CompletionCallback callback);

    void setFlows(Map flows, Queue pending);

    boolean isReady();
}
