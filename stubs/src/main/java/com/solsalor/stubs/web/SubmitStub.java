package com.solsalor.stubs.web;

import com.solsalor.client.acs.MessageEncoder;
import com.solsalor.stubs.LoopbackStub;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ACS server's web submit, the page a doSubmit= link of a screen goes to. A
 * plain HTTP server on the loopback interface: every GET gets the status 100, the choices text, the
 * actions given, in the ACS answer framing, and the source text, as HttpRequestClient reads them.
 */
public class SubmitStub extends LoopbackStub {

    /**
     * The status that carries actions.
     */
    private static final int STATUS_ACTIONS = 100;

    private final List actions;
    private final List requested = new ArrayList();

    public SubmitStub(List actions) {
        super("/");
        this.actions = actions;
    }

    /**
     * A link that submits to this stand-in.
     */
    public String getUrl() {
        return getAddress() + "/submit?doSubmit=1";
    }

    /**
     * The paths and queries requested so far.
     */
    public synchronized List getRequested() {
        return new ArrayList(requested);
    }

    @Override
    protected void answer(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requested.add(exchange.getRequestURI().toString());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(STATUS_ACTIONS);
        out.writeUTF("");
        out.write(new MessageEncoder().encodeAll(actions));
        out.writeUTF("");
        out.flush();
        byte[] body = bytes.toByteArray();
        exchange.sendResponseHeaders(200, body.length);
        OutputStream response = exchange.getResponseBody();
        response.write(body);
        response.close();
    }
}
