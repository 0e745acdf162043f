package com.solsalor.client.acs;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.message.ToggleState;

import java.util.List;

/**
 * The client's way to the ACS server: sends messages and returns the actions of the answer.
 */
public interface ActionGateway {

	/**
	 * Sends one item and waits at most timeout seconds for the answer's actions.
	 */
	public abstract List resolveActions(ToggleState item, int timeout) throws FlowException;

	/**
	 * Sends all items in one request and returns the answer's actions.
	 */
	public abstract List collectActions(List items) throws FlowException;

	/**
	 * Sends the message off the caller's thread and hands the answer to the callback, if there is
	 * one.
	 */
	public abstract void send(AcsMessage message, ResponseCallback callback);

}
