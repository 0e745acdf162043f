/*
 * Checked exception for provider lookup failures; the two-argument form keeps the underlying cause
 * for the stack trace.
 */
package com.solsalor.client.spi;

/**
 * Thrown when a provider service cannot be found, created or configured.
 */
public class ProviderException extends Exception {

    public ProviderException(String detailMessage) {
        super(detailMessage);
    }

    public ProviderException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
