package com.solsalor.wrapper3.e.actions;

import android.content.Intent;
import android.net.Uri;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.action.OpenUrlFlowAction;
import com.solsalor.wrapper3.WrapperBase;

import java.util.List;

public class OpenUrlAction extends WrapperBase {

	public OpenUrlAction() {
	}

	
	@Override
	public List execute(AcsMessage message) {
		
		return openUrl((OpenUrlFlowAction) message);
	}

	
	/**
	 * Returns null whether or not anything was launched.
	 */
	public List openUrl(OpenUrlFlowAction action) {
		
		String url = action.getUrl();
		
		// A null URL launches nothing.
		if (url != null) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			environment.getActivity().startActivity(intent);
		}
		
		return null;
	}
}
