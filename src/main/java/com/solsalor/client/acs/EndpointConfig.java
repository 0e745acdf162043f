/*
 * Wraps the settings item from which the server address is looked up under the SERVER_URL key.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;

/**
 * Where the ACS server is: the URL stored under SERVER_URL in the settings.
 */
public class EndpointConfig {

	private final ActionItem config;

	public EndpointConfig(ActionItem config) {
		this.config = config;
	}

	/**
	 * Read at every request, so settings loaded after this object was built are used.
	 */
	public String getUrl() {
		return config.getString(ErrorMessages.SERVER_URL).getValue();
	}

}
