/*
 * Holds the address and the current HttpURLConnection. Open and disconnect lock the same object,
 * so a disconnect from another thread sees the connection the worker opened.
 */
package com.solsalor.client.acs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP connection to the ACS server, opened by the request and closed by disconnect, which
 * may come from another thread.
 */
public class HttpConnection {

	private final String url;
	private HttpURLConnection connection;

	public HttpConnection(String url) {
		this.url = url;
	}

	/**
	 * Opens a POST to the URL with the given connect and read timeouts.
	 */
	synchronized HttpURLConnection open(int timeoutMillis) throws IOException {
		// Each call replaces the stored connection, so disconnect reaches only the latest one. The
		// timeout is in milliseconds; for example, 60 s gives 60000.
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeoutMillis);
		connection.setReadTimeout(timeoutMillis);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		return connection;
	}

	public synchronized void disconnect() {
		// Before open there is nothing to close, so disconnect does nothing.
		if (connection != null) {
			connection.disconnect();
		}
	}

}
