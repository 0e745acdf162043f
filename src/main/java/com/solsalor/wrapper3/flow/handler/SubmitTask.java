/*
 * Runs a submit request on its own thread. It fetches the URL's status with one retry, dispatches
 * the collected messages or a submit-failed message, then stops the tracking that UrlActionHandler
 * started.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.action.ShowMessageAction;

import java.util.ArrayList;
import java.util.List;

class SubmitTask implements Runnable {
	
	SubmitTask(UrlActionHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}
	
	@Override
	public void run() {
		List<AcsMessage> messages = new ArrayList<AcsMessage>();
		int rc = handler.client.fetchStatus(url, messages);
		// -1 marks a failed fetch; the second attempt appends to the same list.
		if (rc == -1) {
			rc = handler.client.fetchStatus(url, messages);
		}
		
		if (rc != -1) {
			try {
				// A FlowException from any dispatch ends the loop, so later messages are not
				// dispatched.
				for (AcsMessage m : messages) {
					handler.environment.getActionDispatcher().dispatch(m);
				}
			} catch (FlowException e) {
				
			}
		} else {
			try {
				ShowMessageAction error = new ShowMessageAction(
						ErrorMessages.SUBMIT_FAILED);
				handler.environment.getActionDispatcher().dispatch(error);
			} catch (FlowException e) {
				
			}
		}
		// Reached on every path, closing the tracking begun in UrlActionHandler.process.
		handler.environment.getReporter().stopTracking();
	}

	final UrlActionHandler handler;
	final String url;
}
