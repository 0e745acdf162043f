/*
 * Chooses what follows a retry from stored flags. A pending retry dispatches a purchase action;
 * otherwise a reconnect choices flow is shown if its message text exists. With neither, the step
 * returns STATE_NO_MESSAGE instead of STATE_DONE.
 */
package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.PurchaseFlowAction;
import com.solsalor.shared.config.entry.BooleanEntry;

/**
 * Once completing a retry step, call this.
 * Predict the next steps from the current state (flags set by retry step)
 */
public class ReconnectStep extends AbstractFlowStep {
	@Override
	public StateTransition getCategory() {
		return StateTransition.DEFAULT;
	}

	/**
	 * The two variants differ only in the first option: an alias option when useAlias is set, the
	 * default option otherwise. Both add a retry option and use MESSAGE_RECONNECT.
	 */
	private FlowResult buildFlow(boolean useAlias) {
		if (useAlias) {
			return ChoicesBuilder.create().withHeader().withBody().withChoices().withOptions().withAliasOption().withRetryOption().withPositiveButton().withNegativeButton().withFooter().withMessage(ErrorMessages.MESSAGE_RECONNECT).done().build();
		} else {
			return ChoicesBuilder.create().withHeader().withBody().withChoices().withOptions().withDefaultOption().withRetryOption().withPositiveButton().withNegativeButton().withFooter().withMessage(ErrorMessages.MESSAGE_RECONNECT).done().build();
		}
	}
	
	@Override
	public Integer execute() {
		try {
			// Read without a fallback entry, unlike useAlias below; RetryStep puts this flag as
			// true before returning STATE_RECONNECT.
			boolean retryPending = store.getBoolean(ErrorMessages.KEY_RETRY_PENDING).getValue();
			boolean hasMessage = resources.getText(ErrorMessages.MESSAGE_RECONNECT) != null;
			boolean useAlias = store.get(ErrorMessages.KEY_USE_ALIAS, BooleanEntry.DEFAULT).getValue();
			// A pending retry wins even when the message text is present, and useAlias only
			// matters in the flow branch.
			if (retryPending) {
				dispatcher.dispatch(new PurchaseFlowAction());
			} else if (hasMessage) {
				dispatcher.dispatch(buildFlow(useAlias));
			} else {
				return ErrorMessages.STATE_NO_MESSAGE;
			}
		} catch (FlowException e) {

		}
		return ErrorMessages.STATE_DONE;
	}
	
	@Override
	public Integer getStateId() {
		return ErrorMessages.STATE_RECONNECT;
	}
}
