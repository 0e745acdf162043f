/*
 * Produces SMS results without the phone's SMS service. Markers in requestXml either decide the
 * outcome directly or, after a POST to the server's smsTest path, pick between success and
 * failure. The callback always gets the same result for send and delivery. The server address
 * comes from the shared wrapper configuration.
 */
package com.solsalor.wrapper3.transport.sms;

import android.app.Activity;
import android.telephony.SmsManager;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.wrapper3.ActivityWrapperContext;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServerSmsSender implements SmsSender {

    private static final String STATUS_CANNOT_SEND = "CANNOT_SEND";
    private static final String STATUS_CLEAR = "CLEAR";
    private static final String STATUS_NETWORK_DELAY = "NETWORK_DELAY";

    public ServerSmsSender() {
    }

    public void send(String message, String requestXml) {
    }

    public void send(String message, String requestXml, SmsCallback callback) {

        // Checked first, so a CANNOT_SEND marker anywhere wins even in a string that also starts
        // with NETWORK_DELAY; no request is made.
        if (requestXml.contains(STATUS_CANNOT_SEND)) {
            callback.onResult(
                new SmsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE),
                new SmsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE)
            );
            return;
        } else if (requestXml.startsWith(STATUS_NETWORK_DELAY)) {
            callback.onResult(new SmsResult(Activity.RESULT_OK), new SmsResult(Activity.RESULT_OK));
            return;
        }

        // get the base URL of our server
        String url = ActivityWrapperContext.getInstance().getConfig().getString(ErrorMessages.SERVER_URL).getValue();
        // Keeps the text before the first "/asc/a3"; if that segment is absent the whole
        // configured URL is kept and the test path is appended to it.
        String baseUrl = url.split("/asc/a3")[0];
        url = baseUrl + "/testapi/smsTest";

        try {
            // build the request
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            // Text before the first "=" is the status code and the text after it is the document;
            // anything after a second "=" is dropped. Without any "=", parts[1] throws
            // ArrayIndexOutOfBoundsException, which the catch reports as a failure.
            String[] parts = requestXml.split("=");
            String statusCode = parts[0];
            String xmlDoc = parts[1];
            // Each writeUTF prefixes a two-byte length, so a string over 65,535 encoded bytes
            // throws and is reported as a failure.
            data.writeUTF(statusCode);
            data.writeUTF(xmlDoc);
            data.writeUTF(message);
            data.flush();
            byte[] send = out.toByteArray();

            // send it
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)u.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Redirects are not followed, so a 3xx reply fails the 200 check below.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", Integer.toString(send.length));
            conn.setUseCaches(false);
            DataOutputStream requestOut = new DataOutputStream(conn.getOutputStream());
            requestOut.write(send);
            requestOut.flush();

            // check the response
            if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Server returned response code " + conn.getResponseCode());
            }
            conn.disconnect();
        } catch(Exception e) {
            callback.onResult(
                new SmsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE),
                new SmsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE)
            );
            return;
        }

        // a CLEAR request reports a failure, any other request a success
        if(requestXml.contains(STATUS_CLEAR)) {
            callback.onResult(new SmsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE),
                    new SmsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE));
        } else {
            callback.onResult(new SmsResult(Activity.RESULT_OK),
                    new SmsResult(Activity.RESULT_OK));
        }

    }
}
