/*
 * Dispatches a list action and then a purchase step tagged with the device id from the host. A
 * failed list dispatch returns RESULT_CONTINUE at once without trying the purchase. A failed
 * purchase stores an error text, dispatches a cancel action and returns RESULT_FAILED.
 */
package com.solsalor.wrapper3.flow.steps;

import static com.solsalor.shared.ErrorMessages.*;

import com.solsalor.shared.FlowException;
import com.solsalor.shared.StateTransition;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.message.PurchaseFlowStep;
import com.solsalor.shared.ui.Text;

public class SyncDataFlow extends AbstractFlowStep {

	@Override
	public StateTransition getCategory() {
		return StateTransition.SEQUENTIAL;
	}

	@Override
	public Integer execute() {
		Integer result = RESULT_CONTINUE;

		try {
			dispatcher.dispatch(new ListFlowAction());
		} catch (FlowException e) {
			return result;
		}
		
		try {
			PurchaseFlowStep purchase = new PurchaseFlowStep();
			purchase.deviceId = host.getDeviceInfo().getDeviceId();
			dispatcher.dispatch(purchase);
		} catch (FlowException e) {
			// The message is copied from ERROR_MESSAGE_KEY into a new Text keyed ERROR_TITLE, and
			// it is stored before the cancel is dispatched.
			Text errorMessage = new Text(ERROR_TITLE, state.getText(ERROR_MESSAGE_KEY).getValue());
			store.put(errorMessage);

			try {
				dispatcher.dispatch(new CancelFlowAction());
			} catch (FlowException ignored) {
			}

			return RESULT_FAILED;
		}

		return result;
	}

	@Override
	public Integer getStateId() {
		return RESULT_SYNC_DONE;
	}

}
