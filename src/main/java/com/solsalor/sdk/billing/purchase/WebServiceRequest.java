/*
 * Makes one HTTP or HTTPS request to the stored URL with the default request method. It reads the
 * whole body into memory and wraps it with the response headers in a WebServiceResponse. execute
 * opens, reads and builds in order, then closes the stream and disconnects in finally, ignoring
 * errors from either. Any exception on the way is wrapped in a WebServiceException, including the
 * IOException that getInputStream throws for an HTTP error status.
 */
package com.solsalor.sdk.billing.purchase;

import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class WebServiceRequest {
    private static final int CONNECT_TIMEOUT_MS = 10000;

    final OperatorWebServiceAction service;
    private final String url;

    WebServiceRequest(OperatorWebServiceAction service, String url) {
        this.service = service;
        this.url = url;
    }

    private WebServiceResponse buildResponse(HttpURLConnection connection, byte[] payload) {
        WebServiceResponse webServiceResponse = new WebServiceResponse(service);
        webServiceResponse.body = payload;
        // Headers are read after the body has been fully consumed, while the connection is still
        // open; execute disconnects only afterwards.
        webServiceResponse.headers = connection.getHeaderFields();
        return webServiceResponse;
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        URL connectUrl = new URL(url);
        HttpURLConnection connection;
        if (URLUtil.isHttpsUrl(url))
            connection = (HttpsURLConnection) connectUrl.openConnection();
        else
            connection = (HttpURLConnection) connectUrl.openConnection();

        // Only connecting is limited to 10 seconds; reading the body uses the connection's default
        // read timeout.
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        return connection;
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1. For example, a
     * 2500-byte body takes reads of 1024, 1024 and 452 bytes, or more reads if the stream returns
     * short counts.
     */
    private byte[] readAll(DataInputStream inputStream) throws IOException {
        byte[] buffer;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        buffer = new byte[1024];

        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            dos.write(buffer, 0, read);
        }
        dos.flush();
        dos.close();
        return os.toByteArray();
    }

    WebServiceResponse execute() throws WebServiceException {
        HttpURLConnection connection = null;
        DataInputStream dataInputStream = null;
        try {
            connection = openConnection(url);
            dataInputStream = new DataInputStream(
                    connection.getInputStream());
            byte[] buffer = readAll(dataInputStream);
            return buildResponse(connection, buffer);
        } catch (Exception e) {
            // e.getMessage() can be null for some exceptions; the original exception is kept as
            // the cause.
            throw new WebServiceException(service, e.getMessage(), e);
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }
}
