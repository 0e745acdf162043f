/*
 * Streams a single reward id as one UTF string under the button action's type id.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Grants the reward that a screen's button names, once its cooldown has passed.
 */
public class ButtonFlowAction extends FlowElement
{
	/**
	 * Null until set or read; writing while it is null throws NullPointerException.
	 */
	public String rewardId;

	@Override
	public Integer getTypeId()
	{
		return Constants.BUTTON_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		rewardId = in.readUTF();
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		out.writeUTF(rewardId);
	}
}
