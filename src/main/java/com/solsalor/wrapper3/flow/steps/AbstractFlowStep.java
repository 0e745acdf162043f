package com.solsalor.wrapper3.flow.steps;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.context.ServiceConsumer;
import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.client.resources.Resources;
import com.solsalor.client.ui.UiState;
import com.solsalor.shared.FlowStep;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.ServiceProvider;
import com.solsalor.wrapper3.WrapperAware;
import com.solsalor.wrapper3.WrapperContext;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Subclasses read host, wrapper, dispatcher, store, state and resources in execute, so setEnvironment
 * and attach must run before it.
 */
public abstract class AbstractFlowStep implements
		ServiceConsumer,
		FlowStep,
		WrapperAware {

	protected ClientContextApi host;
	protected WrapperContext wrapper;

	protected ActionDispatcher dispatcher;
	protected ServiceProvider config;
	protected ActionItem store;

	protected UiState state;

	protected Resources resources;

	@Override
	public abstract StateTransition getCategory();

	/**
	 * Dispatcher, config and store all come from the client context: getActionDispatcher,
	 * getServiceProvider and getConfig, in that order.
	 */
	@Override
	public void setEnvironment(ClientContextApi context) {
		this.host = context;
		this.dispatcher = host.getActionDispatcher();
		this.config = host.getServiceProvider();
		this.store = host.getConfig();
	}

	@Override
	public void attach(WrapperContext context) {
		this.wrapper = context;
		this.state = context.getUiState();
		this.resources = context.getResources();
	}

	/**
	 * Steps keep no serialized state; both methods are final and do nothing.
	 */
	public final void readState(DataInputStream in) {
	}

	public final void writeState(DataOutputStream out) {
	}
}
