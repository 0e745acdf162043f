/*
 * Decodes the ACS server's answer from a DataInputStream: an unsigned count byte, then for each
 * message an int type id that the context maps to a class, followed by fields the message reads
 * itself.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.AcsContext;
import com.solsalor.shared.AcsMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of messages in the framing MessageEncoder writes: a count byte, then per message
 * its int type and its fields. The class of each type comes from the registry.
 */
public class ActionReader {

	private final AcsContext context;

	public ActionReader(AcsContext context) {
		this.context = context;
	}

	private AcsMessage readAction(DataInputStream in) throws IOException {
		Integer type = Integer.valueOf(in.readInt());
		Class actionClass = context.getClassForId(type);

		// An unknown id stops the whole read, because the length of its fields is unknown and the
		// stream cannot be realigned.
		if (actionClass == null) {
			throw new IOException("Unknown message type " + type);
		}

		AcsMessage action;
		try {
			// The message class needs an accessible no-argument constructor. Construction failures
			// become IOException, so callers handle a single kind of error.
			action = (AcsMessage) actionClass.newInstance();
		} catch (InstantiationException e) {
			throw new IOException("Cannot create message " + actionClass.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IOException("Cannot create message " + actionClass.getName(), e);
		}

		action.readFields(in);
		return action;
	}

	public List readActions(DataInputStream in) throws IOException {
		// The count is unsigned, so it runs from 0 to 255. A count of 0 returns an empty list
		// without reading further.
		int count = in.readUnsignedByte();
		List actions = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			actions.add(readAction(in));
		}

		return actions;
	}

}
