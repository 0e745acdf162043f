/*
 * Returns RESULT_EMPTY without dispatching when the text under NAME_INPUT_TEXT is missing or
 * empty. Otherwise it rewrites placeholders in the profile-name view content and dispatches a
 * recurrent choice showing that view with PROFILE_ACTION. It returns RESULT_CONTINUE even if that
 * dispatch throws FlowException, and the primary flag read from the store sets the choice's
 * repeat.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.ui.Text;
import com.solsalor.shared.ui.View;

public class ProfileNameFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.SEQUENTIAL;
	}

	@Override
	public Integer execute() {
		Integer result = RESULT_CONTINUE;
		
		Text text = state.getText(NAME_INPUT_TEXT);
		boolean enterPhone = store.get(FLAG_KEY_PRIMARY, BooleanEntry.PRIMARY).getValue();

		if (text == null || text.getValue().length() <= 0) {
			result = RESULT_EMPTY;
			
		} else {
			String profileName = state.getText(PROFILE_NAME_KEY).getValue();
			boolean nameEmpty = store.getBoolean(NAME_EMPTY_FLAG_KEY).getValue();
			// Only an empty profile name together with a set NAME_EMPTY_FLAG_KEY flag turns source
			// placeholders into target ones; any other case turns target placeholders back into
			// source ones.
			if (profileName.length() == 0 && nameEmpty) {
				replacePlaceholder(PLACEHOLDER_SOURCE, PLACEHOLDER_TARGET);
			} else {
				replacePlaceholder(PLACEHOLDER_TARGET, PLACEHOLDER_SOURCE);
			}
			
			try {
				FlowResult choice = ChoicesBuilder
						.create()
						.recurrent()
						.preferable()
						.navigation()
						.oneTime()
						.repeat(enterPhone)
						.end()
						.options()
						.item()
						.key(DEFAULT_CHOICE_KEY)
						.done()
						.view(PROFILE_NAME_VIEW)
						.action(PROFILE_ACTION)
						.build();

				dispatcher.dispatch(choice);
			} catch (FlowException e) {

			}			
		}
		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_SUCCESS;
	}
	
	private void replacePlaceholder(Integer src, Integer trg) {
		View v = state.getView(PROFILE_NAME_VIEW);
		
		// Each occurrence of ${src} becomes ${trg}: for example, src 1 and trg 2 turn ${1} into
		// ${2}.
		String s = v.getContent().replace("${" + src + "}", "${" + trg + "}");
		v.setContent(s);
	}

}
