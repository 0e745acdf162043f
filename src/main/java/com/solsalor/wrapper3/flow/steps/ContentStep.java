package com.solsalor.wrapper3.flow.steps;

import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.actions.ChoicesBuilder;
import com.solsalor.shared.flow.actions.FinishAction;
import com.solsalor.shared.flow.actions.FlowResult;
import com.solsalor.shared.ui.Text;
import com.solsalor.util.StringUtil;

public class ContentStep extends AbstractFlowStep {
	@Override
	public StateTransition getTransition() {
		return StateTransition.DEFAULT;
	}

	@Override
	public Integer run() {
		// Fall back to the default popup text when none is set
		Text popupText = resources.getText(ErrorMessages.TEXT_POPUP);
		// A missing entry and an empty value are both treated as unset.
		if (popupText == null || StringUtil.isEmpty(popupText.getValue())) {
			// The default text is put into storage under the TEXT_POPUP key.
			storage.put(new Text(ErrorMessages.TEXT_POPUP, resources.getText(ErrorMessages.TEXT_POPUP_DEFAULT).getValue()));
		}

		try {
			FlowResult flow = ChoicesBuilder.create().withHeader().withBody().withChoices().withOptions().withSingleOption().withPositiveButton().withNegativeButton().withFooter().withMessage(ErrorMessages.MESSAGE_CONTENT).done().build();
			controller.execute(flow);
		} catch (FlowException e) {
			
		}
		
		// This has its own try so that the finish action still runs when the choices flow throws.
		try {
			controller.execute(new FinishAction(Boolean.TRUE));
		} catch (FlowException e) {
			
		}

		return ErrorMessages.STATE_DONE;
	}

	public Integer getStateId() {
		return ErrorMessages.STATE_CONTENT;
	}
}
