/*
 * Turns a connect flow action's type string into navigation of the browser page: back, home,
 * refresh, or a full session reload. Unknown types do nothing, and an empty list is returned in
 * every case.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.action.ConnectFlowAction;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.view.WebPage;

import java.util.Collections;
import java.util.List;

public class NavigationHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        return process((ConnectFlowAction)message);
    }
	
	public List<AcsMessage> process(ConnectFlowAction action) {
		
		// The page is looked up before the type is checked, so every call needs a page manager
		// holding a browser page.
		WebPage currentPage = context.getViewFlowHost().getPageManager().getPage(ErrorMessages.BROWSER_PAGE);
        String type = action.type;
        if ("back".equals(type)) {
            currentPage.goBack();
        } else if ("home".equals(type)) {
        	currentPage.goBackToStart();
        } else if ("refresh".equals(type)) {
        	// A page in error is not reloaded on its own; the whole session is restarted instead.
        	if (currentPage.hasError()) {
        		reloadSession();
        	} else {
        		currentPage.reload();
        	}
        } else if ("session".equals(type)) {
            reloadSession();
        }
        
        return Collections.emptyList();
    }
	
	private void reloadSession() {
		// The flow is restarted first; the session-expired message is dispatched afterwards.
		context.getFlow().restart();
		try {
			environment.getActionDispatcher().dispatch(new ShowMessageAction(ErrorMessages.SESSION_EXPIRED));
		} catch (FlowException e) {
		}
	}
}
