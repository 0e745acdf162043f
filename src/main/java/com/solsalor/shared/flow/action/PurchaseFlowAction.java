/*
 * A fieldless flow element; the purchase-action type id it returns is all it carries.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.FlowElement;

/**
 * Starts the game once it may be played: LaunchGameAction picks the trial or the purchased start.
 */
public class PurchaseFlowAction extends FlowElement
{

	@Override
	public Integer getTypeId()
	{
		return Constants.PURCHASE_ACTION_ID;
	}
}
