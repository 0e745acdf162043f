/*
 * Hands the caller of a send either the list of actions the server answered with or the failure.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.FlowException;

import java.util.List;

/**
 * Callback of ActionGateway.send: receives the actions of the server's answer, or the failure.
 */
public interface ResponseCallback {

	public abstract void onError(FlowException e);

	public abstract void onSuccess(List result);

}
