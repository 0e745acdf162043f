/*
 * Counts down the stored retry counter on each run and routes the flow. While attempts remain, it
 * sets the retry-pending flag and returns either the server-retry or the reconnect state. Once
 * they run out, it shows a retry-failed message and returns STATE_DONE.
 */
package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;

public class RetryStep extends AbstractFlowStep {
	@Override
	public StateTransition getCategory() {
		return StateTransition.RETRY;
	}

	@Override
	public Integer execute() {
		// Counter of remaining retry attempts
		int counterState = store.get(ErrorMessages.KEY_RETRY_COUNTER, IntEntry.DEFAULT).getValue();
		// Decremented before the check, so a stored 3 becomes 2 and retries, while a stored 1
		// becomes 0 and falls through to the failure message.
		--counterState;
		store.put(new IntEntry(ErrorMessages.KEY_RETRY_COUNTER, counterState));

		if (counterState > 0) { // Retry
			try {
				// The flush comes before the pending flag is put, so this step does not flush that
				// flag afterwards.
				store.flush();
			} catch (StorageException e) {
				
			}

			/* Setup state flags */
			store.put(new BooleanEntry(ErrorMessages.KEY_RETRY_PENDING, true));

			boolean controlledByServer = store.get(ErrorMessages.KEY_SERVER_CONTROLLED, BooleanEntry.DEFAULT).getValue();

			// STATE_RECONNECT matches ReconnectStep's state id, and that step dispatches a
			// purchase action when the pending flag is true.
			if (controlledByServer) {
				return ErrorMessages.STATE_SERVER_RETRY;
			} else { // go to reconnect step
				return ErrorMessages.STATE_RECONNECT;
			}
		}

		/* Retry attempts exceeded */

		try {
			Long eventAction = store.get(ErrorMessages.KEY_EVENT_ACTION, LongEntry.DEFAULT).getValue();
	
			// A positive stored event action, such as 5, picks the event variant of the failure
			// text; zero or a negative value picks the plain one.
			Integer messageId = eventAction > 0 ? ErrorMessages.MESSAGE_RETRY_FAILED_EVENT : ErrorMessages.MESSAGE_RETRY_FAILED;
			FlowResult flow = ChoicesBuilder.create().withHeader().withBody().withChoices().withOptions().withSingleOption().withPositiveButton().withNegativeButton().withFooter().withMessage(messageId).done().build();
			dispatcher.dispatch(flow);
			
		} catch (FlowException e) {
		}
		
		return ErrorMessages.STATE_DONE;
	}

	@Override
	public Integer getStateId() {
		return ErrorMessages.STATE_RETRY;
	}
}
