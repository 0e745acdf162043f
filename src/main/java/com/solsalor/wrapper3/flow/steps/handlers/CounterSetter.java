package com.solsalor.wrapper3.flow.steps.handlers;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.CounterFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class CounterSetter extends WrapperBase {
	@Override
	public List execute(AcsMessage message) {
		// Any message other than a CounterFlowAction fails this cast.
		return applyValue((CounterFlowAction) message);
	}

	/**
	 * Runs the sequence the action names: off the main thread, the sequence has ended when this
	 * returns.
	 */
	public List applyValue(CounterFlowAction flowData) {
		context.getFlow().executeSequence(flowData.sequenceId.intValue());
		// Returns null on every call.
		return null;
	}
}
