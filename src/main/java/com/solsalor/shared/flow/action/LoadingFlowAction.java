/*
 * Carries one boolean, loading, as its whole payload. DataOutputStream writes it as a single byte,
 * 1 for true and 0 for false, and a new instance starts as false.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Shows the loading spinner, or hides the progress.
 */
public class LoadingFlowAction extends FlowElement
{
	public boolean loading;

	@Override
	public Integer getTypeId()
	{
		return Constants.LOADING_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		loading = in.readBoolean();
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeBoolean(loading);
	}
}
