/*
 * Raised when something the client needs from the device is missing, with a message naming what.
 */
package com.solsalor.client.exceptions;

/**
 * Something the client needs from the device is not there.
 */
public class ClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public ClientException(String message) {
        super(message);
    }
}
