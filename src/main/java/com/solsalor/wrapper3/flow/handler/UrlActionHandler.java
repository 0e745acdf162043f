/*
 * Routes a URL action request by inspecting its URL. Cancel requests flush pending view work,
 * gplay links only stop tracking, submit requests run in a SubmitTask on a new thread, and any
 * other URL is fetched and shown. A fetched body becomes a content layout plus a modal view; a
 * failed fetch shows a failure layout with a retry button. Tracking starts first and is stopped on
 * each branch, by SubmitTask for submits.
 */
package com.solsalor.wrapper3.flow.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ActionRequest;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.transport.http.HttpRequestClient;

import java.util.List;

public class UrlActionHandler extends WrapperBase {
	
	public UrlActionHandler(HttpRequestClient client) {
		this.client = client;
	}

	@Override
	public List<AcsMessage> execute(AcsMessage message) throws FlowException {
		return process((ActionRequest)message);
	}
	
	public List<AcsMessage> process(ActionRequest action) throws FlowException {
		
		environment.getReporter().startTracking();
		String url = action.url;
		// Checks run in order, so a URL containing both doCancel= and doSubmit= is treated as a
		// cancel.
		if (url.indexOf("doCancel=") != -1) {
			
	    	context.getViewFlowHost().flushPending();
			
			environment.getReporter().stopTracking();
		
		} else if (url.startsWith("gplay")) {
			environment.getReporter().stopTracking();
			
		} else if (url.indexOf("doSubmit=") != -1) {
			Runnable r = new SubmitTask(this, url);
			// Tracking stays on here; SubmitTask stops it when its thread finishes.
			new Thread(r).start();
		} else {

			String result = resolveBody(url);

			if (result != null) {
				
				FlowResult fr = 
						ChoicesBuilder.create().withHeader()
        				.withTitle()
        				.withToolbar()
        				.withMenu()
        				.withBackButton()
        				.withHomeButton()
        				.withFooter()
        				.withBorder()
        				.withBackground()
        				.withContent(ErrorMessages.CONTENT_VIEW)
        				.build();
		        		
				// The layout is dispatched before the view holding the body is loaded into the
				// main page.
				environment.getActionDispatcher().dispatch(fr);
				
				View view = new View(ErrorMessages.CONTENT_VIEW, result, 0);
				view.setModal(true);
				context.getViewFlowHost().loadView(ErrorMessages.MAIN_PAGE, view, false);
			} else {
				// Reached when both fetch attempts returned null.
				FlowResult fr = 
						ChoicesBuilder.create().withHeader()
        				.withTitle()
        				.withToolbar()
        				.withMenu()
        				.withRetryButton()
        				.withFooter()
        				.withBorder()
        				.withBackground()
        				.withContent(ErrorMessages.FAILURE_VIEW)
        				.build();
		        		
				environment.getActionDispatcher().dispatch(fr);
			}
			environment.getReporter().stopTracking();
		}		
		
		return null;
		
	}
	
	/**
	 * Fetches the body, retrying once when the first attempt returns null; a second null is
	 * returned as is and sends process to the failure layout.
	 */
	private String resolveBody(String url) {
		String bodyText = client.fetchBody(url);
		if (bodyText == null) {
			bodyText = client.fetchBody(url);
		}
		return bodyText;
	}
	
	
	/**
	 * Shared with SubmitTask, which uses it for status fetches.
	 */
	final HttpRequestClient client;
}
