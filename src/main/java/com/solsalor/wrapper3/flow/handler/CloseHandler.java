/*
 * Handles a list flow action by casting the incoming message and starting the reporter's tracking,
 * then returns null with no follow-up messages.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class CloseHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        return process((ListFlowAction)message);
    }
	
    public List<AcsMessage> process(ListFlowAction action) {
        environment.getReporter().startTracking();
        return null;
    }
}
