package com.solsalor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * What the stand-ins of outside servers share: a plain HTTP server on the loopback interface, each
 * request under its path answered by the stand-in.
 */
public abstract class LoopbackStub {

    private final String path;
    private HttpServer server;

    protected LoopbackStub(String path) {
        this.path = path;
    }

    /**
     * Listens on a free port of the loopback interface.
     */
    public void start() throws IOException {
        start(0);
    }

    /**
     * Listens on the given port of the loopback interface, where a settings file names the port.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, new HttpHandler() {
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
     * The server's address, http://host:port.
     */
    protected String getAddress() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    protected abstract void answer(HttpExchange exchange) throws IOException;
}
