package com.solsalor.shared;

/**
 * Marks a message that answers a request of the client.
 */
public interface ResponseMessage
{
}
