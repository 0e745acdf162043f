/*
 * Contract for building an HttpConnection that carries the given messages to an endpoint within a
 * context.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.AcsContext;

import java.util.List;

public interface TaskFactory {

	public abstract HttpConnection createTask(List messages, EndpointConfig endpoint, AcsContext context);

}
