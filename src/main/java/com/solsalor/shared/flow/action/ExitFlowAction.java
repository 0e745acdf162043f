/*
 * A fieldless flow element identified only by the exit-action type id it returns.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Leaves the wrapper: the exit link of a screen.
 */
public class ExitFlowAction extends FlowElement
{

	@Override
	public Integer getTypeId()
	{
		return Constants.EXIT_ACTION_ID;
	}
}
