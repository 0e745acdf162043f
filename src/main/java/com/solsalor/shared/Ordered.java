package com.solsalor.shared;

/**
 * Marks a message whose fields keep a fixed order; it declares no members.
 */
public interface Ordered
{
}
