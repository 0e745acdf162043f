/*
 * Holds the id of the flow sequence to run, and on the wire it is a single four-byte int.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Runs the flow sequence that sequenceId names: the next step of a link or a goto of a step.
 */
public class CounterFlowAction extends FlowElement
{
	public Integer sequenceId;

	public CounterFlowAction()
	{
	}

	public CounterFlowAction(Integer sequenceId)
	{
		this.sequenceId = sequenceId;
	}

	@Override
	public Integer getTypeId()
	{
		return Constants.COUNTER_ACTION_ID;
	}

	@Override
	public void readFields(DataInputStream in) throws IOException
	{
		sequenceId = Integer.valueOf(in.readInt());
	}

	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
		// Unboxing throws NullPointerException while sequenceId is unset, as after the no-argument
		// constructor; readFields always sets it, so a read followed by a write does not fail this
		// way.
		out.writeInt(sequenceId.intValue());
	}
}
