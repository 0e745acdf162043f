/*
 * Carries one text id, messageId, written as a single int; the no-argument constructor leaves it
 * null for readFields to fill.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Shows the user a message, named by its text id.
 */
public class ShowMessageAction extends FlowElement
{
	public Integer messageId;

	public ShowMessageAction()
	{
	}

	public ShowMessageAction(Integer messageId)
	{
		this.messageId = messageId;
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.SHOW_MESSAGE_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		messageId = Integer.valueOf(in.readInt());
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// Unboxing a null messageId throws NullPointerException, so use the one-argument
		// constructor or readFields before writing.
		out.writeInt(messageId.intValue());
	}
}
