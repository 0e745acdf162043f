package com.solsalor.wrapper3.e.actions;

import com.solsalor.shared.AcsMessage;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

/**
 * Closes the current screen for any message and returns null.
 */
public class CloseAction extends WrapperBase {

	public CloseAction() {
	}

	
	@Override
	public List execute(AcsMessage message) {
		
		context.getScreen().close();

		return null;
	}
}
