/*
 * Chooses the next state from the boolean stored under CONDITIONAL_KEY, read with
 * BooleanEntry.SECONDARY as the default entry: true gives RESULT_NEXT_YES and false gives
 * RESULT_NEXT_EXIT, with nothing dispatched.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.StateTransition;
import com.solsalor.shared.config.entry.BooleanEntry;

public class ConditionalFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.CONDITIONAL;
	}

	@Override
	public Integer execute() {
		Integer result;

		Boolean flag = store.get(CONDITIONAL_KEY, BooleanEntry.SECONDARY).getValue();

		if (flag) {
			result = RESULT_NEXT_YES;
		} else {
			result = RESULT_NEXT_EXIT;
		}
		
		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_NEXT_CONDITIONAL;
	}

}
