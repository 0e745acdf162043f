package com.solsalor.wrapper3.view;

import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ActionRequest;
import com.solsalor.shared.flow.action.CounterFlowAction;
import com.solsalor.wrapper3.flow.LegacyWrapperFlowManager;

public class FlowWebViewClient extends BaseWebViewClient {

	private final LegacyWrapperFlowManager flowManager;
	/**
	 * Copied into every ActionRequest this client forwards.
	 */
	final Integer flowId;
	final PageCallbacks listener;

	public FlowWebViewClient(final Integer flowId, final ClientContextApi activity, final LegacyWrapperFlowManager flowManager, final ViewFlowHost navigator, final ClickThrottle clickThrottle, final PageCallbacks listener) {
		super(activity, navigator, clickThrottle);
		this.flowId = flowId;
		this.flowManager = flowManager;
		this.listener = listener;
	}

	private void handleActionUrl(final String url) {
		// When the throttle refuses, the click is dropped but the url still counts as handled.
		if (clickThrottle.isClickAllowed()) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				/* Dispatch the action off the main thread */
				new Thread(new DispatchActionTask(this, url)).start();
			} else {
				dispatchAction(url);
			}
		}
	}

	final void dispatchAction(final String url) {
		try {
			flowManager.processActionUrl(url.substring(9));
		} catch (FlowException e) {
			onError(e);
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		activity.getActivity().runOnUiThread(new BridgeAttachTask(this, view));
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Never reassigned, so every url is reported as handled and the WebView never loads it by
		// itself.
		boolean handled = true;

		if (url.startsWith("action://")) {
			handleActionUrl(url);
		} else if (url.startsWith("sms://")) {
			// ActionFlow sends the SMS of the link it finds under KEY_ACTION_URL.
			activity.getConfig().put(new StringEntry(ErrorMessages.KEY_ACTION_URL, url));
			try {
				activity.getActionDispatcher().dispatch(new CounterFlowAction(Constants.ACTION_SEQUENCE));
			} catch (FlowException e) {
				// ignored
			}
		} else if (!super.shouldOverrideUrlLoading(view, url)) {
			view.stopLoading();
			/* Forward the url to the flow, off the main thread: a page link is fetched there */
			final ActionRequest aRequest = new ActionRequest();
			aRequest.flowId = flowId;
			aRequest.url = url;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						activity.getActionDispatcher().dispatch(aRequest);
					} catch (FlowException e) {
						// ignored
					}
				}
			}).start();
		}

		return handled;
	}
}
