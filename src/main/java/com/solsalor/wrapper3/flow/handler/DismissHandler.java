/*
 * Handles a cancel flow action by finishing the shared context flow and returning null, so no
 * follow-up messages are produced.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class DismissHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        // A message that is not a CancelFlowAction throws ClassCastException.
        return process((CancelFlowAction)message);
    }
	
    public List<AcsMessage> process(CancelFlowAction action) {
        // FinishHandler makes this same call for the same message type.
        context.getFlow().finish();
        return null;
    }
}
