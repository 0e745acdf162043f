/*
 * A fieldless flow element; its show-flow type id is the whole payload, with no fields of its own.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * The exit command: the client writes its settings store out, then exits.
 */
public class ShowFlowAction extends FlowElement
{

	@Override
	public Integer getTypeId()
	{
		return Constants.SHOW_FLOW_ACTION_ID;
	}
}
