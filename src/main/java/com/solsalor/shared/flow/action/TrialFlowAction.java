/*
 * A fieldless flow element; the trial-action type id it returns is all that marks it.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Starts the free trial, or updates the one running: the trial link of a screen.
 */
public class TrialFlowAction extends FlowElement
{

	@Override
	public Integer getTypeId()
	{
		return Constants.TRIAL_ACTION_ID;
	}
}
