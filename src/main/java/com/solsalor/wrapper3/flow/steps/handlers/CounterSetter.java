package com.solsalor.wrapper3.flow.steps.handlers;

import com.solsalor.shared.FlowMessage;
import com.solsalor.shared.flow.actions.CounterAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class CounterSetter extends WrapperBase {
	@Override
	public List handle(FlowMessage message) {
		// Any FlowMessage other than a CounterAction fails this cast.
		return applyValue((CounterAction) message);
	}

	public List applyValue(CounterAction flowData) {
		context.getCounter().set(flowData.value);
		// Returns null on every call.
		return null;
	}
}
