/*
 * Shows a single-option content message and then dispatches a cancel action, first storing the
 * default popup text when the resources have none. The step reports STATE_DONE after both
 * dispatches.
 */
package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.ui.Text;
import com.solsalor.util.StringUtil;

public class ContentStep extends AbstractFlowStep {
	@Override
	public StateTransition getCategory() {
		return StateTransition.DEFAULT;
	}

	@Override
	public Integer execute() {
		// Fall back to the default popup text when none is set
		Text popupText = resources.getText(ErrorMessages.TEXT_POPUP);
		// A null Text and a Text with an empty value both count as missing, and the default's
		// value is copied into the store under the TEXT_POPUP key.
		if (popupText == null || StringUtil.isEmpty(popupText.getValue())) {
			store.put(new Text(ErrorMessages.TEXT_POPUP, resources.getText(ErrorMessages.TEXT_POPUP_DEFAULT).getValue()));
		}

		try {
			FlowResult flow = ChoicesBuilder.create().withHeader().withBody().withChoices().withOptions().withSingleOption().withPositiveButton().withNegativeButton().withFooter().withMessage(ErrorMessages.MESSAGE_CONTENT).done().build();
			dispatcher.dispatch(flow);
		} catch (FlowException e) {
			
		}
		
		// Kept in its own try, so a FlowException from the content dispatch does not stop the
		// cancel action from being dispatched.
		try {
			dispatcher.dispatch(new CancelFlowAction());
		} catch (FlowException e) {
			
		}

		return ErrorMessages.STATE_DONE;
	}

	@Override
	public Integer getStateId() {
		return ErrorMessages.STATE_CONTENT;
	}
}
