/*
 * Pairs reading and writing an object's fields over Data streams; both must use the same order and
 * forms.
 */
package com.solsalor.shared;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Something that reads and writes its own fields over the binary protocol.
 */
public interface Streamable
{
	public void readFields(DataInputStream in) throws IOException;

	public void writeFields(DataOutputStream out) throws IOException;
}
