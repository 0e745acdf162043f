/*
 * Carries one navigation string, type, as a flow element, and its wire form is that string alone
 * in modified UTF-8, read and written in one step.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An ogp:// link of a page: the navigation to do on the browser page (back, home, refresh or
 * session).
 */
public class ConnectFlowAction extends FlowElement
{
	public String type;

	public ConnectFlowAction()
	{
	}

	public ConnectFlowAction(String type)
	{
		this.type = type;
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.CONNECT_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		type = in.readUTF();
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// writeUTF throws NullPointerException on a null type and UTFDataFormatException past
		// 65535 encoded bytes, so set type before writing.
		out.writeUTF(type);
	}
}
