/*
 * Serializes a list of AcsMessage objects into one byte array. The array starts with a single
 * count byte. Then, for each message in list order, comes a 4-byte big-endian type from getType,
 * followed by whatever that message's writeFields writes. Messages are joined with no length
 * prefix or separator, so a reader must know each type's field layout to find where the next
 * message starts.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.AcsMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class MessageEncoder {

	private static final String TAG;

	static {
		TAG = "FlexionACS-" + MessageEncoder.class.getSimpleName();
	}

	public MessageEncoder() {
	}

	private byte[] encodeMessage(AcsMessage message) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeInt(message.getType());
		message.writeFields(dos);

		dos.flush();
		return baos.toByteArray();
	}

	public byte[] encodeAll(List messages) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The count takes one byte: write(int) keeps only the low 8 bits, so 3 messages write 3
		// but 300 messages write 44.
		baos.write(messages.size());

		for(Iterator m = messages.iterator(); m.hasNext(); ) {
			AcsMessage message = (AcsMessage)m.next();
			byte[] raw = encodeMessage(message);

			baos.write(raw);
		}

		return baos.toByteArray();
	}

}
