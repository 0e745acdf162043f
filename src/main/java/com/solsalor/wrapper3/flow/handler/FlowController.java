/*
 * Applies a flow result to the screen. Off the main thread, process first waits for the page
 * manager to be absent or ready, then posts a LayoutUpdater to the UI thread. That updater calls
 * back into filterChanges, needsUpdate, showLayout and openView, which read views and layouts from
 * the shared UI state and push them into the view host. A view id missing from the UI state is
 * reported through the action gateway, and HideCallback handles any error in that send.
 */
package com.solsalor.wrapper3.flow.handler;

import android.os.Looper;
import android.os.SystemClock;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.report.MissingViewReport;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.view.PageManager;
import com.solsalor.wrapper3.view.WebPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlowController extends WrapperBase {
	
	final PageManager getPageManager() {
		return context.getViewFlowHost().getPageManager();
	}
	
	/**
	 * Returns null when the UI state has no view for viewId, after sending a missing-view report;
	 * otherwise returns the page the host loads.
	 */
	final WebPage openView(Integer pageId, Integer viewId, boolean resetVisited) {
	
		View view = context.getUiState().getView(viewId);
		WebPage page = null;
		if (view != null) {
	   		page = 
	   				context.getViewFlowHost().loadView(pageId, view, resetVisited);
	    } else {
   			reportMissingView(pageId, viewId);
 	   }
		
		return page;
	}
	
	void showLayout(Integer layoutId) {
		Layout layout = context.getUiState().getLayout(layoutId);
		if (layout == null) {
			throw new IllegalStateException("Layout is NULL for layout Id: " + layoutId);
		}
		context.getViewFlowHost().showLayout(layout);
	}
	
	private boolean isViewChanged(Integer pageId, Integer viewId) {
		if (getPageManager() != null) {
			// The value compared with viewId is the getPageId of the web page stored under pageId;
			// a null id counts as changed.
			Integer oldViewId = getPageManager().getWebPage(pageId).getPageId();
			if (oldViewId != null && stripFlags(viewId) == stripFlags(oldViewId)) {
				return false;
			}
		}
		
		return true;
	}
	
	final Map<Integer, Integer> filterChanges(FlowResult request) {
		Map<Integer, Integer> viewsToUpdate = null;
		// A full update returns the request's own map with every entry; otherwise only entries
		// that isViewChanged reports as changed are copied into a new map.
		if (request.isFullUpdate()) {
			viewsToUpdate = request.getViews();
		} else {
			viewsToUpdate = new HashMap<Integer, Integer>();
			for (Map.Entry<Integer,Integer> newViewEntry : (Set<Map.Entry<Integer, Integer>>) request.getViews().entrySet()) {
				
				Integer viewId = newViewEntry.getKey();
		        Integer webViewId = newViewEntry.getValue();
		        if (request.isFullUpdate() || isViewChanged(viewId, webViewId)) {
		            viewsToUpdate.put(viewId, webViewId);
		        }
		    }
		}
		return viewsToUpdate;
	}
	
	final boolean needsUpdate(FlowResult request) {
		
		PageManager controller = getPageManager();
		
		// With no page manager an update is always needed; otherwise ids are compared after
		// stripFlags, e.g. 0x0105 and 0x0205 both become 0x0005, so no update.
		return (controller == null ||
	      stripFlags(request.getLayoutId()) != stripFlags(controller.getLayout().getLayoutId()));
	}
	
	// Ids are compared without their 0xff00 flag bits
	private int stripFlags(int viewId) {
		// Clears bits 8 to 15 and keeps the rest: 0x1203 becomes 0x0003 and 0x10203 becomes
		// 0x10003; a null Integer argument throws on unboxing.
		return ~0xff00 & viewId;
	}
	
	private void reportMissingView(Integer pageId, Integer viewId) {
		// Code and message are read from configuration each time a report is built.
		int reportCode = environment.getConfig().get(ErrorMessages.REPORT_CODE_KEY, IntEntry.TYPE).getValue();
		String reportMessage = environment.getConfig().get(ErrorMessages.REPORT_MESSAGE_KEY, StringEntry.TYPE).getValue();
		MissingViewReport error = new MissingViewReport(viewId, pageId, environment.getDeviceInfo().getDeviceId(),
        		Integer.valueOf(reportCode), reportMessage);
        
		// The callback sends the error-page event if the gateway reports an error.
		environment.getActionGateway().send(error, new HideCallback(this, environment.getActionDispatcher()));
	}
	
	// Off the main thread, waits a limited time for the page manager to be absent or ready
	private boolean waitForUi() {
		if (!isMainThread()) {
			// At 200 ms per poll and a 3000 ms limit, about 15 polls run at most before this
			// returns false.
			long timeLimit = SystemClock.uptimeMillis() + TIMEOUT_MS;
			
			while (SystemClock.uptimeMillis() < timeLimit) {
				PageManager controller = getPageManager();
				if (controller == null || controller.isReady()) {
					return true;
				} else {
					try {
						// An interrupt only ends this sleep early; polling continues until the
						// deadline.
						Thread.sleep(POLL_INTERVAL_MS);
					} catch (InterruptedException e) {
					}
				}
			}
			
			return false;
		}
		
		// On the main thread nothing waits, because sleeping there would block the UI thread the
		// updater is posted to.
		return true;
	}

	private boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}


	@Override
	public List<AcsMessage> execute(AcsMessage message) {
        return process((FlowResult)message);
    }
	
	public List<AcsMessage> process(FlowResult value) {
		
		if (!waitForUi()) {
			
		}
		
		// The updater is posted whatever waitForUi returned.
		Runnable r = new LayoutUpdater(this, value); 
		environment.getActivity().runOnUiThread(r);
		
        return null;
	}

	private static final long POLL_INTERVAL_MS = 200;
	private static final long TIMEOUT_MS = 3 * 1000;
}
