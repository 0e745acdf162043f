/*
 * Shows a notice when the string under NOTICE_TEXT_KEY is non-empty; otherwise it records
 * NOTICE_SHOWN_KEY as false and dispatches an exit action. In the notice branch it builds an
 * enabled view with that string as its content, dispatches a choice keyed NOTICE_VIEW_ID and then
 * a NoticeFlowAction carrying the view, and returns RESULT_CONTINUE or RESULT_FAILED. The exit
 * branch returns RESULT_NEXT_EXIT even when the exit dispatch throws.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.ExitFlowAction;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.NoticeFlowAction;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.ui.View;

public class ShowViewFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.SEQUENTIAL;
	}

	@Override
	public Integer execute() {
		Integer result;

		String value = store.get(NOTICE_TEXT_KEY, StringEntry.DEFAULT).getValue();
		if (value.length() > 0) {
			result = RESULT_CONTINUE;

			// The view reuses NOTICE_VIEW_ID, the same key the choice item below uses, and takes
			// the stored string as its content.
			View confirmationView = new View(NOTICE_VIEW_ID, value, 0);
			confirmationView.setEnabled(true);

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
						.key(NOTICE_VIEW_ID)
						.done()
						.build();

				// Dispatches through host.getActionDispatcher(), the same source attach uses for
				// dispatcher. The choice must go before the notice, and a failure in either
				// returns RESULT_FAILED.
				host.getActionDispatcher().dispatch(choice);
				host.getActionDispatcher().dispatch(new NoticeFlowAction(NOTICE_CHOICE, confirmationView));
			} catch (FlowException e) {
				return RESULT_FAILED;
			}
		} else {
			result = RESULT_NEXT_EXIT;

			BooleanEntry exit = new BooleanEntry(NOTICE_SHOWN_KEY, false);
			store.put(exit);

			try {
				dispatcher.dispatch(new ExitFlowAction());
			} catch (FlowException e) {
			}

		}

		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_NEXT_NOTICE;
	}

}
