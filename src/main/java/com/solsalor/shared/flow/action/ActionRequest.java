/*
 * Streams a page link as the flow id in four bytes, then the URL as UTF; readFields must keep the
 * same order as writeFields.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A plain link followed in a page: the page's flow id and the URL, which UrlActionHandler
 * submits, cancels or loads.
 */
public class ActionRequest extends FlowElement
{
	public Integer flowId;
	public String url;

	/**
	 * Both fields stay null until set or read, and writing before then throws
	 * NullPointerException.
	 */
	public ActionRequest()
	{
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.REQUEST_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		flowId = Integer.valueOf(in.readInt());
		url = in.readUTF();
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeInt(flowId.intValue());
		out.writeUTF(url);
	}
}
