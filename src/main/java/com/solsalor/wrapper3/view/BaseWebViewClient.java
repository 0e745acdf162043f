package com.solsalor.wrapper3.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.action.ConnectFlowAction;

public abstract class BaseWebViewClient extends WebViewClient {

	protected ClientContextApi activity;
	protected ViewFlowHost navigator;
	protected ClickThrottle clickThrottle;

	protected BaseWebViewClient(final ClientContextApi activity, final ViewFlowHost navigator, final ClickThrottle clickThrottle) {
		this.activity = activity;
		this.navigator = navigator;
		this.clickThrottle = clickThrottle;
	}
	
	/**
	 * Dispatches a direct flow connection for the given url when clicks are allowed.
	 */
	private void handleOgpUrl(String url) throws FlowException {
		if (clickThrottle.isClickAllowed()) {
			final ConnectFlowAction action = new ConnectFlowAction(url);
			activity.getActionDispatcher().dispatch(action);
		}
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// A page that failed to load and cannot be reported to the flow ends in the error toast
		// and the exit.
		navigator.sendEvent(ErrorMessages.PAGE_LOAD_ERROR, true);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean handled = false;
		try {
			if (url.startsWith("ogp://")) {
				handleOgpUrl(url.substring(6));
				handled = true;
			}
		} catch (FlowException e) {
			onError(e);
		}

		return handled;
	}
	
	/**
	 * Subclasses override this to react to failed dispatches.
	 */
	protected void onError(Exception e) {
		// default implementation does nothing
	}
}
