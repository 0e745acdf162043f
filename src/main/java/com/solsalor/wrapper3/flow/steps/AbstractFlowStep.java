package com.solsalor.wrapper3.flow.steps;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.ui.UiState;
import com.solsalor.shared.FlowStep;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.wrapper3.WrapperConsumer;
import com.solsalor.wrapper3.WrapperContext;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Subclasses read host, wrapper, dispatcher, store and state in execute, so both attach overloads
 * must run before it.
 */
public abstract class AbstractFlowStep implements
		ServiceConsumer,
		FlowStep,
		WrapperConsumer {

	protected ClientContext host;
	protected WrapperContext wrapper;

	protected ActionDispatcher dispatcher;
	protected ActionItem config;
	protected ActionItem store;

	protected UiState state;

	@Override
	public abstract StateTransition getCategory();

	/**
	 * Dispatcher, config and store all come from the client context: getPreferences, getEventBus
	 * and getConfig, in that order.
	 */
	@Override
	public void attach(ClientContext context) {
		this.host = context;
		this.dispatcher = host.getPreferences();
		this.config = host.getEventBus();
		this.store = host.getConfig();
	}

	@Override
	public void attach(WrapperContext context) {
		this.wrapper = context;
		this.state = context.getUiState();
	}

	/**
	 * Steps keep no serialized state; both methods are final and do nothing.
	 */
	public final void readState(DataInputStream in) {
	}

	public final void writeState(DataOutputStream out) {
	}
}
