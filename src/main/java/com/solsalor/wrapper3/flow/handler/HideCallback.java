/*
 * Result dispatcher for the missing-view report that FlowController sends; it keeps the base
 * dispatch behaviour and only overrides error handling.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.client.dispatch.ActionDispatcher;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.wrapper3.transport.ResultDispatcher;

class HideCallback extends ResultDispatcher {
	HideCallback(FlowController controller, ActionDispatcher flowDispatcher) {
		super(flowDispatcher); 
		this.controller = controller;
	}
	
	@Override
	public void onError(FlowException e) {
		// A non-null error sends the error-page event with a false flag to the view host; a null
		// error is ignored.
		if (e != null) {
			controller.context.getViewFlowHost().sendEvent(ErrorMessages.ERROR_PAGE, false);
		} 
	}

	/**
	 * Held to reach the controller's context when an error arrives.
	 */
	final FlowController controller;
}
