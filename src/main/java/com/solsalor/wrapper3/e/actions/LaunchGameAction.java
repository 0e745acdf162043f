package com.solsalor.wrapper3.e.actions;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.flow.action.PurchaseFlowAction;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;
import com.solsalor.wrapper3.trial.TrialManager;

import java.util.List;

/**
 * Runs when a game launch is requested and picks the free-trial or purchased start.
 */
public class LaunchGameAction extends WrapperBase {

	public LaunchGameAction() {
	}
	
	
	@Override
	public List execute(AcsMessage message) {
		
		return startGame((PurchaseFlowAction) message);
	}
	
	
	/**
	 * Returns null on every path.
	 */
	public List startGame(PurchaseFlowAction action) {
		
		// A missing count falls back to the value of IntEntry.DEFAULT.
		int selectedCount = environment.getConfig()
			.get(ErrorMessages.FREE_TRIAL_COUNT, IntEntry.DEFAULT)
			.getValue();

		// Any count above zero takes the trial path; zero or negative counts start the purchased
		// game.
		if (selectedCount > 0)
		{
			// Free.
			TrialManager tm = TrialManager.create(true, environment, context);
			// A trial already running is updated rather than started again.
			if (tm.isInTrial()) {
				tm.updateTrial();	
			} else {
				context.getController().dispatch(LifecycleTransition.START_FREE_TRIAL);
			}
		} else {
			// Purchase.
			context.getController().dispatch(LifecycleTransition.START_PURCHASED_GAME);
		}
		
		return null;
	}
}
