/*
 * Returns a new HttpConnection to the endpoint's current URL for each request, and ignores the
 * messages and context it is given.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.AcsContext;

import java.util.List;

/**
 * Builds a plain HTTP connection to the endpoint's URL for every request.
 */
public class DefaultConnectionFactory implements TaskFactory {

	@Override
	public HttpConnection createTask(List messages, EndpointConfig endpoint, AcsContext context) {
		return new HttpConnection(endpoint.getUrl());
	}

}
