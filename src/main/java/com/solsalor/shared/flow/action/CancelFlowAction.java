/*
 * A message with no fields: only its type id travels, since the inherited read and write do
 * nothing.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Finishes the current flow: FinishHandler ends it.
 */
public class CancelFlowAction extends FlowElement
{
	@Override
	public Integer getTypeId()
	{
		return Constants.FINISH_ACTION_ID;
	}
}
