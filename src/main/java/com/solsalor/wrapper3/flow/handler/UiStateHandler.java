/*
 * Executor that stores each incoming View or Layout message in the context's UI state and always
 * returns null.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

/**
 * Keeps the layouts and views that the server sends in the UI state, where the results that
 * name them find them.
 */
public class UiStateHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
		// Anything that is not a View is cast to Layout, so any other message type fails here with
		// ClassCastException.
		if (message instanceof View) {
			context.getUiState().putView((View) message);
		} else {
			context.getUiState().putLayout((Layout) message);
		}
		return null;
	}
}
