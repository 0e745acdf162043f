/*
 * Prepares stored flags before showing web content. It marks the no-token flag when the stored
 * token count is zero, clears the counter-active flag and flushes the store. It then dispatches a
 * web layout flow followed by a purchase action.
 */
package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.PurchaseFlowAction;
import com.solsalor.shared.flow.action.WebFlowAction;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;

public class InitStep extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.DEFAULT;
	}

	@Override
	public Integer execute() {
		// When no count is stored, the IntEntry.DEFAULT fallback supplies the value.
		Integer tokens = store.get(ErrorMessages.KEY_TOKEN_COUNT, IntEntry.DEFAULT).getValue();

		// if no tokens yet, set the flag
		if (tokens == 0) {
			// Only ever set to true here and never cleared, so a flag stored on an earlier run
			// stays true even after tokens exist.
			store.put(new BooleanEntry(ErrorMessages.KEY_NO_TOKENS, Boolean.TRUE));
		}
		// always re-set counter state flag
		store.put(new BooleanEntry(ErrorMessages.KEY_COUNTER_ACTIVE, Boolean.FALSE));

		try {
			// The flush runs after both puts and before any dispatch.
			store.flush();
		} catch (StorageException e) {
			
		}

		try {
			FlowResult flow = ChoicesBuilder.create().withHeader().withBody().withWebLayout().withFooter().withWebContent().done().build();
			// Both dispatches share one try, so a FlowException from the web action skips the
			// purchase action.
			dispatcher.dispatch(new WebFlowAction(flow));
			dispatcher.dispatch(new PurchaseFlowAction());
			
		} catch (FlowException e) {
		}

		return ErrorMessages.STATE_DONE;
	}
	
	@Override
	public Integer getStateId() {
		return ErrorMessages.STATE_INIT;
	}
}
