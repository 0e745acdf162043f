/*
 * Runs one module flow at a time. Starting a flow while another is active moves the active handler
 * to a suspended queue and sends PAUSE. When a flow started with this controller as its callback
 * completes, the oldest suspended handler resumes with RESUME; if there is none, the next pending
 * id starts with AUTO_START. setFlows must run first, since before it flows, pending and suspended
 * are null and the start methods throw NullPointerException.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.context.AppContextSource;
import com.solsalor.client.sunshine.EventDispatcher;
import com.solsalor.client.sunshine.EventHandler;
import com.solsalor.client.sunshine.ObjectStore;
import com.solsalor.client.sunshine.event.EventListener;
import com.solsalor.client.sunshine.event.FlowTrigger;
import com.solsalor.client.sunshine.module.ClientModule;
import com.solsalor.util.LogTag;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Controller for flows.
 *
 * @see EventDispatcher
 */
public class FlowControllerImpl implements FlowController,
        CompletionCallback {

    private final String TAG = LogTag.COMMON.getTag(this);

    private final EventListener listener;

    private final AppContextSource host;
    private final ObjectStore store;

    private Map flows;

    private Queue pending;

    private Queue suspended;

    private EventHandler current;

    public FlowControllerImpl(final EventListener listener, final AppContextSource host, final ObjectStore store) {
        this.listener = listener;
        this.host = host;
        this.store = store;
    }

    /**
     * Each start builds a new EventDispatcher, and the listener is pointed at it before its
     * onStart runs.
     */
    private void startModule(final ClientModule module,
                             final CompletionCallback callback) {

        this.current = new EventDispatcher(module, host, store, listener, callback);

        //Notify handler that it's currently active
        this.listener.setEventHandler(current);

        this.current.onStart();
    }

    @Override
    public void startNext() {
        // An empty pending queue starts nothing and sends no AUTO_START.
        if (!pending.isEmpty()) {
            this.startFlowWithCallback((String) pending.poll(), this);
            listener.onEvent(FlowTrigger.AUTO_START);
        }
    }

    @Override
    public void startFlow(final String id) {
        this.startFlowWithCallback(id, this);
    }

    @Override
    public void startFlowWithCallback(final String id,
                                      final CompletionCallback callback) {

        // The suspended queue is first in, first out. With A running, starting B and then C
        // suspends A and then B; when C completes, A resumes before B.
        if (this.current != null) {
            this.suspended.add(current);
            this.listener.onEvent(FlowTrigger.PAUSE);
        }

        this.startModule((ClientModule) this.flows.get(id), callback);
    }

    @Override
    public void setFlows(final Map flows, final Queue pending) {
        // Copies the inputs, so later changes to the caller's map or queue have no effect here;
        // any current or suspended handler is dropped.
        this.flows = new HashMap(flows);
        this.pending = new LinkedList(pending);
        this.suspended = new LinkedList();
        this.current = null;
    }

    @Override
    public void onComplete() {
        this.current = null;

        // A resumed handler gets setEventHandler and RESUME but is not sent onStart again.
        if (!this.suspended.isEmpty()) {

            this.current = (EventHandler) this.suspended.poll();

            //Notify handler that it's active again
            this.listener.setEventHandler(current);

            this.listener.onEvent(FlowTrigger.RESUME);

        } else {
            this.startNext();
        }
    }

    @Override
    public boolean isReady() {
        return this.flows != null;
    }

}
