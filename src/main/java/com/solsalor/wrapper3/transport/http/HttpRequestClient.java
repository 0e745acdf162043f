/*
 * Fetches HTTP and HTTPS addresses for two purposes. fetchBody returns a whole body as text, or
 * null on any failure. fetchStatus downloads the whole body and reads a leading status byte. It
 * then has handleResponse decode the rest: it updates shared config entries and either dispatches
 * a choices flow result or appends actions to the caller's list. Network and parse failures are
 * never thrown to callers; they become null or RESULT_ERROR.
 */
package com.solsalor.wrapper3.transport.http;

import android.webkit.URLUtil;

import com.solsalor.client.acs.ActionReader;
import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.shared.ui.Text;
import com.solsalor.util.StringUtil;
import com.solsalor.wrapper3.WrapperContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class handles HTTP requests.
 */
public class HttpRequestClient {

    /**
     * 60,000 ms, applied only to establishing the connection; reads keep the connection's default
     * timeout.
     */
    private static final int TIMEOUT_MILLIS = 60 * 1000;

    public static final int RESULT_SUCCESS = 0;
    /**
     * Equals -1, the value getResponseCode returns when the reply is not valid HTTP, which is why
     * fetchStatus and fetchHttps compare response codes against it.
     */
    public static final int RESULT_ERROR = -1;

    private final ActionReader parser;
    private final ClientContextApi context;
    private final WrapperContext settings;

    public HttpRequestClient(ClientContextApi context, WrapperContext settings) {
        this.context = context;
        this.settings = settings;
        // Built from the context's executor registry; handleResponse uses it to decode the action
        // list in a status-100 body.
        this.parser = new ActionReader(context.getExecutorRegistry());
    }

    /**
     * Copies the stream to its end in 1 KB chunks and decodes only once all bytes are in, so a
     * multi-byte UTF-8 character split across two chunks still decodes correctly.
     */
    private String readBody(DataInputStream dataIn) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bout);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = dataIn.read(buffer)) != -1)
            dataOut.write(buffer, 0, len);

        dataOut.flush();
        dataOut.close();
        return new String(bout.toByteArray(), "UTF-8");
    }

    /**
     * Reads in a fixed order that must match the body layout: a UTF choices string, an action list
     * only when the code is 100, then a UTF source string. fetchStatus passes only 100 to 102. For
     * 100 both flags are set and actions are read; for 101 the flags are set but no actions are
     * read; for 102 neither happens and the source string follows the choices string directly.
     */
    @SuppressWarnings("unchecked")
    private void handleResponse(List result, int responseCode, DataInputStream dataIn) throws FlowException, IOException {
        ActionItem c = context.getConfig();

        String choices = dataIn.readUTF();

        if (responseCode < 102) {
            c.put(new BooleanEntry(ErrorMessages.NETWORK_AVAILABLE, true));

            if (responseCode == 100) {
                // Actions are appended to the caller's list, so they stay there even if a later
                // read fails.
                result.addAll(parser.readActions(dataIn));
            }

            c.put(new BooleanEntry(ErrorMessages.WAITING_FOR_RESPONSE, true));
        }

        String source = dataIn.readUTF();
        c.put(new StringEntry(ErrorMessages.SOURCE, source));

        // Non-empty choices are dispatched at once through the context's dispatcher, before the
        // caller sees the list; empty choices instead leave a message action in the list for the
        // caller.
        if (StringUtil.isNotEmpty(choices)) {
            c.put(new Text(ErrorMessages.CHOICES_TEXT, choices));
            FlowResult r = ChoicesBuilder.create()
                .noTitle().noIcon().noBackButton().noCloseButton().noProgress().noTimeout().noCancel().noRetry().action(ErrorMessages.CHOICES)
                .build();
            context.getActionDispatcher().dispatch(r);

        } else {
            c.put(new Text(ErrorMessages.CHOICES_TEXT, StringEntry.EMPTY.getValue()));
            result.add(new ShowMessageAction(ErrorMessages.EMPTY_CHOICES));
        }
    }

    /**
     * The cast fails for a non-HTTPS address, so only fetchBody's HTTPS branch calls this. Any
     * code other than 200 throws, with a separate message for -1, and the finally block
     * disconnects on every path.
     */
    private String fetchHttps(String url) throws Exception {

        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);

            conn.connect();

            if (conn.getResponseCode() != 200) {
                if(conn.getResponseCode() == RESULT_ERROR) {
                    throw new Exception("Unable to connect (response = -1) to HTTPS url: " + url);
                } else {
                    throw new Exception("response code error (" + conn.getResponseCode() + ": " + conn.getResponseMessage() + " for HTTPS url: " + url);
                }
            }

            DataInputStream dataIn = new DataInputStream(conn.getInputStream());
            return readBody(dataIn);

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Like fetchHttps but without the -1 case; fetchBody routes only non-HTTPS addresses here.
     */
    private String fetchHttp(String url) throws Exception {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);

            conn.connect();

            if (conn.getResponseCode() != 200) {
                throw new Exception("response code error (" +conn.getResponseCode() + ": " + conn.getResponseMessage() + ") for HTTP url: " + url);
            }

            DataInputStream dataIn = new DataInputStream(conn.getInputStream());
            return readBody(dataIn);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Get the HTTP/HTTPS status. This has the side effect of calling
     * {@link #handleResponse(List, int, DataInputStream)} if the HTTP status was
     * good.
     *
     * @param url a HTTP or HTTPS URL to check
     * @return {@link #RESULT_SUCCESS} on success, {@link #RESULT_ERROR} on error
     */
    public int fetchStatus(String url, @SuppressWarnings("rawtypes") List result) {
        DataInputStream dataIn = null;
        DataInputStream bodyIn = null;
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            boolean isSecure = URLUtil.isHttpsUrl(url);
            if (isSecure) {
                // An HTTPS connection is also an HttpURLConnection, so one variable serves both
                // schemes.
                conn = (HttpsURLConnection)u.openConnection();
            } else {
                conn = (HttpURLConnection)u.openConnection();
            }

            conn.setConnectTimeout(TIMEOUT_MILLIS);
            // getResponseCode connects implicitly, so no connect() call is needed. A -1 returns
            // RESULT_ERROR at once; any other non-200 code throws and the catch below returns the
            // same value.
            if (conn.getResponseCode() != 200) {
                if(conn.getResponseCode() == RESULT_ERROR) {
                    return RESULT_ERROR;
                } else {
                    throw new Exception("response error");
                }
            }

            // The whole body is buffered in memory first so that the parsing below reads from a
            // byte array, not from the network.
            dataIn = new DataInputStream(conn.getInputStream());
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bout);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = dataIn.read(buffer)) != -1)
                dataOut.write(buffer, 0, len);

            dataOut.flush();
            dataOut.close();

            ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());

            bodyIn = new DataInputStream(bin);

            // read() yields one unsigned byte (0 to 255), or -1 for an empty body, which then
            // fails the range check.
            int status = bodyIn.read();

            // Only 100, 101 and 102 pass; for example 99 or 103 throw and end in RESULT_ERROR.
            if(status < 100 || status > 102) {
                throw new Exception("status error " + status);
            }

            // A truncated body makes the reads inside throw; the catch turns that into
            // RESULT_ERROR, while actions already added remain in result.
            handleResponse(result, status, bodyIn);
            bodyIn.close();

            return RESULT_SUCCESS;
        } catch (Exception e) {
            return RESULT_ERROR;
        } finally {
            // Each close is wrapped on its own so a failing close does not skip disconnecting.
            if (bodyIn != null) {
                try {bodyIn.close();} catch (Exception e) {}
            }
            if (dataIn != null) {
                try {dataIn.close();} catch (Exception e) {}
            }
            if (conn != null) {
                try {conn.disconnect();} catch (Exception e) {}
            }
        }
    }

    /**
     * Get a HTTP/HTTPS address body content as a string.
     *
     * @param url HTTP or HTTPS address
     * @return address body content as a string, or null on failure
     */
    public String fetchBody(String url) {
        // An address without an http or https prefix skips all network work and returns null.
        boolean isHttp = StringUtil.hasHttpOrHttpsUrlSpecificationPrefix(url);
        try {
            if (isHttp) {
                if(StringUtil.hasHttpsUrlSpecificationPrefix(url)) {
                    return fetchHttps(url);
                } else {
                    return fetchHttp(url);
                }
            }
        } catch (Exception e) {
            // failures result in null
        }
        return null;
    }

}
