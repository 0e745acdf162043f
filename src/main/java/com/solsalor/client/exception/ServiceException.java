/*
 * Raised when a service gives no answer; it carries no message or cause.
 */
package com.solsalor.client.exception;

/**
 * A service, such as the advertising id lookup, could not answer.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceException() {
    }
}
