package com.solsalor.shared;

/**
 * Marks a message that carries a typed value; it declares no members.
 */
public interface TypedItem
{
}
