/*
 * A fieldless flow element whose only override is its close-flow type id, which pairs it with the
 * busy phase that ListFlowAction opens.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Ends a busy phase of the flow that a ListFlowAction began: CloseAction closes the progress.
 */
public class CloseFlowAction extends FlowElement
{

	@Override
	public Integer getTypeId()
	{
		return Constants.CLOSE_FLOW_ACTION_ID;
	}
}
