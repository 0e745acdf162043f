/*
 * A fieldless flow element; its list-action type id alone opens the busy phase that
 * CloseFlowAction ends.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Starts a busy phase of the flow: the progress blocks the screen until the phase ends.
 */
public class ListFlowAction extends FlowElement
{
	@Override
	public Integer getTypeId()
	{
		return Constants.LIST_ACTION_ID;
	}
}
