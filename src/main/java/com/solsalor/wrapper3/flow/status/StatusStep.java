package com.solsalor.wrapper3.flow.status;

import com.solsalor.shared.StateTransition;
import com.solsalor.shared.StatusProvider;
import com.solsalor.shared.flow.message.SubscriberParams;

/**
 * Adds only the STATUS transition, and everything else comes from SubscriberParams.
 */
public class StatusStep extends SubscriberParams implements StatusProvider {
	@Override
	public StateTransition getStatusTransition() {
		return StateTransition.STATUS;
	}
}
