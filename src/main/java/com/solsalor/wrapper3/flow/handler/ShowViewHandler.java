/*
 * Loads the view carried by a notice flow action into the page it names through the view host, and
 * returns null.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.NoticeFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class ShowViewHandler extends WrapperBase {

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        return process((NoticeFlowAction)message);
    }
	
    public List<AcsMessage> process(NoticeFlowAction action) {
        // false sits where FlowController.openView passes its resetVisited flag.
        context.getViewFlowHost().loadView(action.pageId, action.view, false);
        return null;
    }
}
