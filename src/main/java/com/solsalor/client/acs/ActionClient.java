/*
 * Sends messages to the ACS server through a RequestExecutor, using a connection from the
 * TaskFactory for each request. All three gateway methods funnel into request, which reports every
 * attempt to analytics and turns I/O failures into FlowException with CODE_OFFLINE. Send adds only
 * the registry update and runs a new thread for each call.
 */
package com.solsalor.client.acs;

import android.util.Log;

import com.solsalor.client.analytics.AnalyticsManager;
import com.solsalor.client.analytics.event.OperationStatus;
import com.solsalor.client.analytics.event.RequestEvent;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.message.ToggleState;
import com.solsalor.util.LogTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ActionGateway over HTTP: each request goes to the endpoint's URL, its answer comes back as
 * actions, and every failure to get them is a FlowException with CODE_OFFLINE.
 */
public class ActionClient implements ActionGateway {

	private static final String TAG = LogTag.COMMON.getTag(ActionClient.class);

	/**
	 * Seconds to wait where the caller gives no timeout; TimedExecutor falls back to the same.
	 */
	private static final int DEFAULT_TIMEOUT = 60;

	private final EndpointConfig endpoint;
	private final AcsContext registry;
	private final AnalyticsManager analytics;
	private final TaskFactory connections;
	private final RequestExecutor executor;

	public ActionClient(EndpointConfig endpoint, AcsContext registry, AnalyticsManager analytics, TaskFactory connections) {
		this.endpoint = endpoint;
		this.registry = registry;
		this.analytics = analytics;
		this.connections = connections;
		// The executor is built from the registry, whose type ids ActionReader uses to decode
		// answers, and is shared by every request of this client.
		this.executor = new RequestExecutor(registry);
	}

	private List typesOf(List actions) {
		List types = new ArrayList(actions.size());
		for (Iterator it = actions.iterator(); it.hasNext();) {
			types.add(((AcsMessage) it.next()).getType());
		}
		return types;
	}

	/**
	 * Every request is reported to analytics as a RequestEvent with its timeout, result and the
	 * types of the actions received.
	 */
	private List request(List messages, int timeout) throws FlowException {
		// The event is filled before the attempt and tracked in finally, so it is sent on success
		// and on failure. A RuntimeException also reaches finally, leaving the result unset.
		RequestEvent event = new RequestEvent();
		event.setConfiguredTimeout(timeout);
		event.setProductType(registry.getFlowConfig().getType().name());
		event.setProductVersion(registry.getFlowConfig().getVersion().toVersionString());
		try {
			// Each request gets a new connection, built from the messages, the endpoint and the
			// registry.
			HttpConnection connection = connections.createTask(messages, endpoint, registry);
			List actions = executor.execute(messages, timeout, connection);
			event.setActions(typesOf(actions));
			event.setResult(OperationStatus.SUCCESS.name());
			return actions;
		} catch (IOException e) {
			Log.w(TAG, "Request to the ACS server failed", e);
			event.setResult(OperationStatus.FAILED.name());
			throw new FlowException(FlowException.CODE_OFFLINE);
		} finally {
			event.markEnd();
			analytics.trackEvent(event);
		}
	}

	@Override
	public List resolveActions(ToggleState item, int timeout) throws FlowException {
		// The single item is wrapped in a one-element list so it takes the batch path, with the
		// caller's timeout passed on unchanged.
		List messages = new ArrayList(1);
		messages.add(item);
		return request(messages, timeout);
	}

	@Override
	public List collectActions(List items) throws FlowException {
		return request(items, DEFAULT_TIMEOUT);
	}

	/**
	 * A ToggleState is first handed to the registry's listeners, as the dispatcher does before it
	 * sends one, so that they fill it in.
	 */
	@Override
	public void send(final AcsMessage message, final ResponseCallback callback) {
		// The update runs on the caller's thread before the request thread starts, so listeners
		// see the message before it is encoded.
		if (message instanceof ToggleState) {
			registry.update((ToggleState) message);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				List messages = new ArrayList(1);
				messages.add(message);
				try {
					List actions = request(messages, DEFAULT_TIMEOUT);
					// With no callback the result is dropped. Both callbacks run on the request
					// thread, not the caller's.
					if (callback != null) {
						callback.onSuccess(actions);
					}
				} catch (FlowException e) {
					if (callback != null) {
						callback.onError(e);
					}
				}
			}
		}, TAG).start();
	}

}
