/*
 * Holds a URL and an int target. The wire form is the URL in modified UTF-8 and then the target,
 * and both must be set before writeFields or it throws NullPointerException.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Opens a URL outside the wrapper, in the browser that target names.
 */
public class OpenUrlFlowAction extends FlowElement
{
	public String url;
	public Integer target;

	public String getUrl()
	{
		return url;
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.OFFER_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		url = in.readUTF();
		target = Integer.valueOf(in.readInt());
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeUTF(url);
		out.writeInt(target.intValue());
	}
}
