package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Keeps the settings: the client writes its settings store out.
 */
public class ShowFlowAction extends FlowElement
{

	@Override
	public Integer getTypeId()
	{
		return Constants.SHOW_FLOW_ACTION_ID;
	}
}
