/*
 * Closes out the session: if the billing manager connects its providers, it consumes all
 * purchases, then dispatches a notice step. A cancel action is dispatched afterwards whether or
 * not the notice succeeded, and the method returns RESULT_CONTINUE regardless of these outcomes.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.shared.flow.action.CounterFlowAction;
import com.solsalor.shared.flow.message.NoticeFlowStep;
import com.solsalor.wrapper3.billing.flow.BillingManager;

public class CloseSessionFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.SEQUENTIAL;
	}

	@Override
	public Integer execute() {
		Integer result = RESULT_CONTINUE;

		BillingManager billingManager = wrapper.getBillingManager();
		if (billingManager.connectProviders()) {
			billingManager.consumeAllPurchases();
		}

		try {
			dispatcher.dispatch(new NoticeFlowStep());
		} catch (FlowException e) {
			// A failed notice dispatches a CounterFlowAction with RESULT_RETRY before the finally
			// block dispatches the cancel.
			try {
				dispatcher.dispatch(new CounterFlowAction(RESULT_RETRY));
			} catch (FlowException ignored) {
			}
		} finally {
			try {
				dispatcher.dispatch(new CancelFlowAction());
			} catch (FlowException ignored) {
			}
		}

		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_NEXT_CLOSE;
	}

}
