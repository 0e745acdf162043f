package com.solsalor.wrapper3.e.actions;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.TrialFlowAction;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;
import com.solsalor.wrapper3.trial.TrialManager;

import java.util.List;

public class TrialAction extends WrapperBase {

	public TrialAction() {
	}

	
	@Override
	public List execute(AcsMessage message) {
		
		return startTrial((TrialFlowAction) message);
	}

	
	/**
	 * The action argument is not read.
	 */
	public List startTrial(TrialFlowAction action) {
		
		TrialManager tm = TrialManager.create(true, environment, context);
		// A trial already running is updated; otherwise the free-trial transition starts one.
		if (tm.isInTrial()) {
			tm.updateTrial();	
		} else {
			context.getController().dispatch(LifecycleTransition.START_FREE_TRIAL);
		}		
		
		return null;
	}
}
