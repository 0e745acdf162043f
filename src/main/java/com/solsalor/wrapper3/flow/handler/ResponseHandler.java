/*
 * Passes the response carried by a web flow action to the context flow's onResponse and returns
 * null, so nothing further is produced here.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.WebFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class ResponseHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        // A message of another type throws ClassCastException.
        return process((WebFlowAction)message);
    }
	
	public List<AcsMessage> process(WebFlowAction action) {
        
		context.getFlow().onResponse(action.getResponse());
        
        return null;
	}
}
