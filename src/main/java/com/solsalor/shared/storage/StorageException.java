/*
 * Checked exception that always takes both a message and the underlying cause, and passes them
 * straight to Exception.
 */
package com.solsalor.shared.storage;

/**
 * The settings store could not be read or written.
 */
public class StorageException extends Exception
{
	private static final long serialVersionUID = 1L;

	public StorageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
