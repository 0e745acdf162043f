/*
 * Checked exception for analytics failures, carrying a message and, optionally, the underlying
 * exception as its cause.
 */
package com.solsalor.client.analytics;

public class AnalyticsException extends Exception {
    public AnalyticsException(String detailMessage) {
        super(detailMessage);
    }

    public AnalyticsException(String detailMessage, Exception cause) {
        super(detailMessage, cause);
    }
}
