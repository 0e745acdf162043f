/*
 * Static helpers that drain an input stream into one byte array, write a whole array and flush it,
 * and close a stream while ignoring its IOException. readBytes and writeBytes never close the
 * stream they are given, so the caller closes it, typically through close.
 */
package com.solsalor.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole byte arrays, and closes streams quietly.
 */
public final class StreamUtil
{
	private StreamUtil()
	{
	}

	public static byte[] readBytes(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads in chunks of at most 4096 bytes until read returns -1, so a stream of any length
		// ends up in one array.
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	public static void writeBytes(byte[] content, OutputStream out) throws IOException
	{
		out.write(content);
		out.flush();
	}

	public static void close(Closeable closeable)
	{
		// A null argument does nothing, so callers can pass a stream that was never opened.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing more to do with a stream that fails to close
			}
		}
	}
}
