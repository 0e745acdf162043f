package com.solsalor.wrapper3.e.actions;

import com.solsalor.shared.AcsMessage;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

/**
 * Closes the progress screen of a busy phase for any message and returns null.
 */
public class CloseAction extends WrapperBase {

	public CloseAction() {
	}

	
	@Override
	public List execute(AcsMessage message) {
		
		environment.getReporter().stopTracking();

		return null;
	}
}
