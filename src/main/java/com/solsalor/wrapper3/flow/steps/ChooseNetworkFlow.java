/*
 * Reads two boolean flags from the config store and dispatches a network choice built from them,
 * returning RESULT_CONTINUE in every case, including when building or dispatching throws
 * FlowException. The secondary flag picks between a oneTime and an onceEver navigation, and the
 * primary flag is passed to repeat in both branches.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.config.entry.BooleanEntry;

public class ChooseNetworkFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.NETWORK;
	}
	
	@Override
	public Integer execute() {
		Integer result = RESULT_CONTINUE;

		try {
			Boolean secondaryChosen = store.get(FLAG_KEY_SECONDARY, BooleanEntry.SECONDARY).getValue();
			Boolean primaryChosen = store.get(FLAG_KEY_PRIMARY, BooleanEntry.PRIMARY).getValue();

			FlowResult choice = buildRequest(secondaryChosen.booleanValue(), primaryChosen.booleanValue());

			dispatcher.dispatch(choice);
		} catch (FlowException e) {
		}

		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_NEXT_CHOOSE;
	}
	
	/**
	 * The two branches differ only in the navigation call: for example, sChosen true and pChosen
	 * false gives oneTime with repeat(false), while sChosen false and pChosen false gives onceEver
	 * with repeat(false).
	 */
	private FlowResult buildRequest(boolean sChosen, boolean pChosen) {
		if (sChosen) {
			return ChoicesBuilder
					.create()
					.root()
					.previous()
					.preferable()
					.navigation()
					.oneTime()
					.repeat(pChosen)
					.end()
					.options()
					.item()
					.key(DEFAULT_CHOICE_KEY)
					.done()
					.view(NETWORK_CHOICE)
					.close()
					.build();
		} else {
			return ChoicesBuilder
					.create()
					.root()
					.previous()
					.preferable()
					.navigation()
					.onceEver()
					.repeat(pChosen)
					.end()
					.options()
					.item()
					.key(DEFAULT_CHOICE_KEY)
					.done()
					.view(NETWORK_CHOICE)
					.close()
					.build();
		}
	}

}
