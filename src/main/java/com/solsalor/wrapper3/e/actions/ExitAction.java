package com.solsalor.wrapper3.e.actions;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.ExitFlowAction;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;

import java.util.List;

public class ExitAction extends WrapperBase {

	public ExitAction() {
	}

	
	@Override
	public List execute(AcsMessage message) {
		
		return exit((ExitFlowAction) message);
	}

	
	/**
	 * Requests the EXIT transition and returns null.
	 */
	public List exit(ExitFlowAction action) {
		
		context.getController().dispatch(LifecycleTransition.EXIT);

		return null;
	}
}
