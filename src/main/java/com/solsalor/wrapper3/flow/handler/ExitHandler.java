/*
 * Handles an exit flow action by casting the message and checking whether the context flow has a
 * current entry, then returns null.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.ExitFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class ExitHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        // Any message other than an ExitFlowAction throws ClassCastException here.
        return process((ExitFlowAction)message);
    }
	
    public List<AcsMessage> process(ExitFlowAction action) {
        if (context.getFlow().getCurrent() != null){
        }
        return null;
    }
}
