/*
 * Wraps one FlowResult so that a screen can travel as its own flow element. Its fields on the wire
 * are exactly the result's fields, with no length or extra id written before them.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A screen to show once the flow has the answer it waits for: Flow.onResponse shows it.
 */
public class WebFlowAction extends FlowElement
{
	private FlowResult response;

	public WebFlowAction()
	{
	}

	public WebFlowAction(FlowResult response)
	{
		this.response = response;
	}

	public FlowResult getResponse()
	{
		return response;
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.WEB_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		response = new FlowResult();
		response.readFields(in);
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// An instance made with the no-argument constructor and never read has no response, so
		// writing it throws NullPointerException.
		response.writeFields(out);
	}
}
