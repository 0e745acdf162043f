/*
 * Counts the times the client waits on the server and shows the loading view while any wait is
 * open.
 */
package com.solsalor.client.factory.reporting;

/**
 * Shows the loading view while the client waits for the server, and hides it again.
 */
public interface Reporter {

    void startTracking();

    void stopTracking();

    /**
     * Tracking runs: the wrapper waits on the server.
     */
    boolean isWrapperRunning();
}
