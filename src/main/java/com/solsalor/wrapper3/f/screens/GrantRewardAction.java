package com.solsalor.wrapper3.f.screens;

import com.solsalor.client.util.CooldownChecker;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ButtonFlowAction;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.wrapper3.WrapperBase;

import java.util.Collections;
import java.util.List;

public class GrantRewardAction extends WrapperBase {

	public GrantRewardAction() {
	}

	
	@Override
	public List execute(AcsMessage message) throws FlowException {
		
		// A message that is not a ButtonFlowAction throws ClassCastException here.
		return grantReward((ButtonFlowAction) message);
	}

	
	public List grantReward(ButtonFlowAction action) throws FlowException {
		
		ActionItem ai = environment.getConfig();
		

		long rewardGranted = ai
			.get(ErrorMessages.REWARD_COOLDOWN, LongEntry.DEFAULT)
			.getValue();
		
		// The stored cooldown value is checked against this reward id.
		if (CooldownChecker.isReady(action.rewardId, rewardGranted)) {
		
			// These values are stored before the screen closes, so they are in place when the
			// result code is handled.
			ai.put(new LongEntry(ErrorMessages.REWARD_COOLDOWN, 0L));
			ai.put(new IntEntry(ErrorMessages.REWARD_FLAGS, 0x7f));
			ai.put(new StringEntry(ErrorMessages.GRANTED_REWARD_ID, action.rewardId));
	
			// The wrapper closes with the reward result code, which the game receives.
			environment.getActivity().setResult(ErrorMessages.REWARD_RESULT_CODE.intValue());
			environment.getActivity().finish();
		
		} else {
			
			// While the cooldown is still running, the cooldown screen is shown and nothing is
			// granted.
			FlowResult fr = ChoicesBuilder.create()
					.withDefaultTitle().withDefaultMessage().withDefaultIcon().withDefaultPrice()
					.withDefaultConfirm().withDefaultCancel().withDefaultLink().withDefaultExtras()
					.withScreen(ErrorMessages.COOLDOWN_SCREEN).withDefaultOptions().build();
			
			environment.getActionDispatcher().dispatch(fr);
		}
			
		// Returns an empty list on both paths.
		return Collections.emptyList();
	}
}
