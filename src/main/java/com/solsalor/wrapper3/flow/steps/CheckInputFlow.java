/*
 * Dispatches a one-item choice keyed CHECK_CHOICE and returns RESULT_CONTINUE when the plain text
 * under INPUT_CHECK_KEY has a value; otherwise it returns RESULT_NEXT_NO without dispatching
 * anything.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.ui.Text;
import com.solsalor.util.StringUtil;

public class CheckInputFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.SEQUENTIAL;
	}

	@Override
	public Integer execute() {
		Integer result;

		Text check = state.findText(INPUT_CHECK_KEY, Text.PLAIN);
		
		if (StringUtil.isNotEmpty(check.getValue())) {
			// The result is set before the choice is built, so a FlowException from the builder or
			// the dispatcher still yields RESULT_CONTINUE.
			result = RESULT_CONTINUE;	
			
			try {
				FlowResult choice = ChoicesBuilder
						.create()
						.root()
						.previous()
						.next()
						.navigation()
						.send()
						.end()
						.options()
						.item()
						.key(CHECK_CHOICE)
						.done()
						.build();

				dispatcher.dispatch(choice);
			} catch (FlowException e) {
			}
	
		} else {

			result = RESULT_NEXT_NO;
		}

		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_NEXT_CHECK;
	}

}
