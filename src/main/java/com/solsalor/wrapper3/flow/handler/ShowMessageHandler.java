/*
 * Executor for ShowMessageAction. It looks the message id up in the context's resources and posts
 * a long toast to the activity's UI thread. It returns null on both paths.
 */
package com.solsalor.wrapper3.flow.handler;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.shared.ui.Text;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.util.LogTag;

import java.util.List;

/**
 * Shows the text that a ShowMessageAction names as a toast; a text the resources lack shows
 * nothing.
 */
public class ShowMessageHandler extends WrapperBase {

	private static final String TAG = LogTag.COMMON.getTag(ShowMessageHandler.class);

	@Override
	public List<AcsMessage> execute(AcsMessage message) {
		// The cast assumes only ShowMessageAction is routed here; any other message fails with
		// ClassCastException.
		return process((ShowMessageAction) message);
	}

	public List<AcsMessage> process(ShowMessageAction action) {
		final Text text = context.getResources().getText(action.messageId);
		if (text == null) {
			Log.w(TAG, "No text for message " + action.messageId);
			return null;
		}

		final Activity activity = environment.getActivity();
		// The toast is posted with runOnUiThread, so process may be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reads text captured before posting, so the toast shows the value found during
				// the lookup.
				Toast.makeText(activity, text.getValue(), Toast.LENGTH_LONG).show();
			}
		});
		return null;
	}
}
