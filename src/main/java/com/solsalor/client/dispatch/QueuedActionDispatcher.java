package com.solsalor.client.dispatch;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.sdk.billing.action.BillingAction;
import com.solsalor.sdk.billing.action.BillingBatch;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ActionExecutor;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.TrackedAction;
import com.solsalor.shared.flow.message.ToggleState;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * Runs actions in the executors found in the registry and dispatches the
 * follow-up actions they return.
 * </p>
 * <p>
 * Billing actions that fail with a {@link FlowException} are kept in a
 * pending queue (up to 10 entries) and run again before the next dispatched
 * action.
 * </p>
 */
public class QueuedActionDispatcher implements ActionDispatcher {
    private static final int maxQueueSize = 10;
    private static final String tag = "FlexionAW3-" + QueuedActionDispatcher.class.getSimpleName();
    /**
     * Holds billing actions that failed. They are retried oldest first before each new dispatch.
     */
    private final Queue pending = new ConcurrentLinkedQueue();

    private final ClientContextApi services;
    private final AcsContext executorRegistry;

    public QueuedActionDispatcher(ClientContextApi serviceHub, AcsContext executors) {
        services = serviceHub;
        executorRegistry = executors;
    }

    /**
     * Looks up the {@link ActionExecutor} for the action in the registry and
     * runs the action in it.
     * 
     * @param action
     * @return the follow-up actions, may be null
     * @throws FlowException
     */
    private List runAction(AcsMessage action) throws FlowException {

        // A type with no executor throws IllegalStateException. That is not a FlowException, so
        // the action is never queued.
        ActionExecutor executor = executorRegistry.getExecutor(action.getType());

        if (executor != null) {
            return executor.execute(action);

        } else {
            throw new IllegalStateException("Executor not found for client action: " + action.getClass().getSimpleName());
        }
    }

    /**
     * Dispatches the follow-up actions returned by an executor.
     * 
     * @param actions
     * @throws FlowException
     */
    private void runActions(List actions) throws FlowException {
        if (actions != null) {
            // A null list means there are no follow-ups.
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                AcsMessage action = (AcsMessage) iter.next();
                this.dispatch(action);
            }
        }
    }

    @Override
    public void dispatch(AcsMessage clientAction) throws FlowException {
        // A null action is ignored. Nothing runs and pending entries are not retried.
        if (clientAction != null) {
            // Tracking covers only the pending retries and this action. The finally stops it even
            // on failure, before follow-ups run.
            boolean isTrackingRequired = (clientAction instanceof TrackedAction);
            if (isTrackingRequired) {
                services.getReporter().startTracking();
            }

            List actions;
            try {
                try {
                    // Each pending entry is removed only after it runs without throwing. A failure
                    // stops the loop and leaves that entry and later ones queued; this action still runs.
                    try {
                        for (Iterator iter = pending.iterator(); iter.hasNext();) {
                            runAction((AcsMessage)iter.next());
                            iter.remove();
                        }
                    } catch (FlowException retryFailed) {
                    }
                    actions = runAction(clientAction);
                } catch (FlowException e) {
                    // Only billing actions or batches are queued, at most maxQueueSize (10), and
                    // never twice by equals. When the queue is full, failures are rethrown but not
                    // kept.
                    if ((pending.size() < maxQueueSize) && (!pending.contains(clientAction))
                            && ((clientAction instanceof BillingAction) || (clientAction instanceof BillingBatch))) {
                        // Only BillingAction carries the failed flag; a BillingBatch is queued
                        // unchanged.
                        if (clientAction instanceof BillingAction) {
                            ((BillingAction) clientAction).failed = true;
                        }
                        pending.offer(clientAction);
                    }
                    // Rethrown whether queued or not, so the caller sees every failure.
                    throw e;
                }
            } finally {
                if (isTrackingRequired) {
                    services.getReporter().stopTracking();
                }
            }
            // Each follow-up goes through dispatch, so the pending queue is retried again before
            // it.
            runActions(actions);
        }
    }

    @Override
    public void dispatchAll(List flowItems) throws FlowException {
        // A null or empty list does nothing. Every element must be a ToggleState. All items are
        // registered before any action is collected or dispatched.
        if ((flowItems != null) && (flowItems.isEmpty() == false)) {
            for (Iterator iter = flowItems.iterator(); iter.hasNext();) {
                ToggleState state = (ToggleState) iter.next();
                executorRegistry.update(state);
            }
            List actions = services.getActionGateway().collectActions(flowItems);
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                AcsMessage action = (AcsMessage) iter.next();
                this.dispatch(action);
            }
        }
    }
}
