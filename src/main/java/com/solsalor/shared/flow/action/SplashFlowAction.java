/*
 * Holds a service id and a URL string. The wire form is the id as an int and then the URL in
 * modified UTF-8, in the same order both ways.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An SMS activation: the service to activate and the number (sms:// link) the request goes to.
 */
public class SplashFlowAction extends FlowElement
{
	public Integer serviceId;
	public String url;

	@Override
	public Integer getTypeId()
	{
		return Constants.MESSAGE_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		serviceId = Integer.valueOf(in.readInt());
		url = in.readUTF();
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// Both fields start null and must be set first, or writing throws NullPointerException.
		out.writeInt(serviceId.intValue());
		out.writeUTF(url);
	}
}
