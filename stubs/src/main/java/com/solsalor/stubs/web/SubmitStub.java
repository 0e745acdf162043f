package com.solsalor.stubs.web;

import com.solsalor.client.acs.MessageEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ACS server's web submit, the page a doSubmit= link of a screen goes to. A
 * plain HTTP server on the loopback interface: every GET gets the status 100, the choices text, the
 * actions given, in the ACS answer framing, and the source text, as HttpRequestClient reads them.
 */
public class SubmitStub {

    /**
     * The status that carries actions.
     */
    private static final int STATUS_ACTIONS = 100;

    private final List actions;
    private final List requested = new ArrayList();
    private HttpServer server;

    public SubmitStub(List actions) {
        this.actions = actions;
    }

    /**
     * Listens on a free port of the loopback interface.
     */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A link that submits to this stand-in.
     */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/submit?doSubmit=1";
    }

    /**
     * The paths and queries requested so far.
     */
    public synchronized List getRequested() {
        return new ArrayList(requested);
    }

    void answer(HttpExchange exchange) throws IOException {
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
