/*
 * Runs on the UI thread to apply one flow result: it picks the changed views, shows a new layout
 * and root when needed, opens or re-parents each view, then passes the result to the flow.
 */
package com.solsalor.wrapper3.flow.handler;

import android.view.ViewGroup;

import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.wrapper3.view.WebPage;

import java.util.Map;

class LayoutUpdater implements Runnable {
	LayoutUpdater(FlowController controller, FlowResult request) {
		this.controller = controller;
		this.request = request;
	}

	@Override
	public void run() {
		// Computed before the layout changes, so comparisons use the pages shown before this
		// update.
		Map<Integer, Integer> viewsToUpdate = controller.filterChanges(request);

		if (request.isFullUpdate() || controller.needsUpdate(request)) {
			// Tracking starts when there is no page manager yet, or when no root is given and the
			// current page manager is ready.
			if (controller.getPageManager() == null || (FlowResult.NO_ROOT.equals(request.getRoot()) && controller.getPageManager().isReady())) {
				controller.environment.getReporter().startTracking();
			}

			controller.showLayout(request.getLayoutId());

			// With a root id, the root is set to that page's view, after the new layout is shown.
			if (!FlowResult.NO_ROOT.equals(request.getRoot())) {
				controller.getPageManager().setRoot((ViewGroup) controller.getPageManager().getPageView(request.getRoot()).getView());
			}
		}

		for (Map.Entry<Integer, Integer> viewChange : viewsToUpdate.entrySet()) {
			Integer viewId = viewChange.getKey();
			// Keys without a parent entry are loaded with resetVisited true; keys with one are
			// placed under their parent's page view and then removed from the page manager.
			boolean reload = !request.getParents().containsKey(viewId);
			WebPage page = controller.openView(viewChange.getKey(), viewChange.getValue(), reload);
			if (page != null && !reload) {
				page.setParent((ViewGroup) controller.getPageManager().getPageView((Integer) request.getParents().get(viewId)).getView());
				controller.getPageManager().remove(viewId);
			}
		}

		// The flow gets the result only after every view has been handled.
		controller.context.getFlow().onResult(request);
	}
	
	final FlowResult request;
	final FlowController controller;
}
