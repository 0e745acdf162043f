/*
 * Resolves the error text to show, writes it back to the store under ERROR_TEXT_KEY, then
 * dispatches a purchase choice followed by a cancel action. The text falls back to
 * DEFAULT_ERROR_KEY when the stored one is null or empty, or when a numeric id selects an empty or
 * missing text. Every path returns RESULT_CONTINUE, and a FlowException from the choice dispatch
 * does not stop the cancel dispatch.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.ui.Text;
import com.solsalor.util.StringUtil;

public class ErrorMessageFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.MESSAGE;
	}

	@Override
	public Integer execute() {
		Integer result = RESULT_CONTINUE;
		Text errorMessage = null;

		Text errorText = state.getText(ERROR_TEXT_KEY);
		if (isEmptyText(errorText)) {
			errorMessage = state.getText(DEFAULT_ERROR_KEY);
		} else {
			// A decimal value names the text: for example, "42" selects text 42. Any other value is
			// the message itself, as SplashScreen and SyncDataFlow store it.
			try {
				Integer errorId = Integer.parseInt(errorText.getValue());
				errorMessage = state.getText(errorId);
				if (isEmptyText(errorMessage)) {
					errorMessage = state.getText(DEFAULT_ERROR_KEY);
				}
			} catch (NumberFormatException e) {
				errorMessage = errorText;
			}
		}
		// The resolved value is stored as a new Text keyed ERROR_TEXT_KEY, so a numeric id is
		// replaced by the text it selected.
		Text replacementError = new Text(ERROR_TEXT_KEY, errorMessage.getValue());
		store.put(replacementError);

		try {
			FlowResult choice = ChoicesBuilder.create()
					.root()
					.previous()
					.next()
					.navigation()
					.send()
					.end()
					.options()
					.item()
					.key(PURCHASE_CHOICE)
					.done()
					.build();
			dispatcher.dispatch(choice);
		} catch (FlowException e) {
		}

		try {
			dispatcher.dispatch(new CancelFlowAction());
		} catch (FlowException e) {
		}

		return result;
	}

	private boolean isEmptyText(Text text) {
		return (text == null) || StringUtil.isEmpty(text.getValue());
	}

	@Override
	public Integer getStateId() {
		return RESULT_NEXT_ERROR;
	}

}
