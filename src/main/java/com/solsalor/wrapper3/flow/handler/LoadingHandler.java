/*
 * Switches the reporter's tracking from a loading flow action: a true loading flag starts tracking
 * and false stops it; null is returned.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.LoadingFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class LoadingHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
		// A message of another type throws ClassCastException.
		return process((LoadingFlowAction) message);
	}
	
	public List<AcsMessage> process(LoadingFlowAction action) {
        if (action.loading) {
        	environment.getReporter().startTracking();
        } else {
        	environment.getReporter().stopTracking();
        }
        
        return null;
    }
}
