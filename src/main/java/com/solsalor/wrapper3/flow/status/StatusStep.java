package com.solsalor.wrapper3.flow.status;

import com.solsalor.shared.StateTransition;
import com.solsalor.shared.StatusProvider;
import com.solsalor.shared.flow.message.SubscriberParams;

/**
 * Adds only the STATUS transition and how SyncFlow sends it (a mobile session, online required),
 * and everything else comes from SubscriberParams.
 */
public class StatusStep extends SubscriberParams implements StatusProvider {

	private boolean mobileSession;
	private boolean requireOnline;

	@Override
	public StateTransition getStatusTransition() {
		return StateTransition.STATUS;
	}

	public void setMobileSession(boolean mobileSession) {
		this.mobileSession = mobileSession;
	}

	public void setRequireOnline(boolean requireOnline) {
		this.requireOnline = requireOnline;
	}
}
