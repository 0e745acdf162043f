/*
 * Chooses the trial phase for a launch from a countdown and pending flags kept in the client
 * config. nextState only picks the phase and updates the countdown and flags. applyPhase records
 * the effects of entering that phase, and skipPhase records those of passing over it. Instances
 * are immutable, so skipping yields a new NO_STATE transition.
 */
package com.solsalor.wrapper3.trial;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;

/* package */class TrialTransition
	{
	private final TrialPhase phase;
	private final ClientContextApi client;

	private TrialTransition(TrialPhase phase, ClientContextApi client)
		{
			this.phase = phase;
			this.client = client;
		}

	/**
	 * With launch notifications, both pending flags are cleared and the countdown decides. Without
	 * them the stored flags decide, BEGIN before AFTER, and AFTER only once the countdown is zero.
	 */
	static TrialTransition nextState(boolean launchNotificationsEnabled, final ClientContextApi client)
		{
			ActionItem config = client.getConfig();
			int trialPhase = config.get(ErrorMessages.TRIAL_LAUNCH_COUNTDOWN, IntEntry.DEFAULT).getValue();
			int trialDuration = config.get(ErrorMessages.TRIAL_LAUNCH_INTERVAL, IntEntry.DEFAULT).getValue();

			if(launchNotificationsEnabled)
				{
					config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, false));
					config.put(new BooleanEntry(ErrorMessages.BEGIN_FREE_TRIAL_PENDING, false));

					// Example with interval 3 and countdown 0: this launch stores 3, the next
					// three store 2, 1 and 0, and only the one reaching 0 goes on to the checks
					// below.
					if(trialPhase == 0 && trialDuration > 0)
						{
							config.put(new IntEntry(ErrorMessages.TRIAL_LAUNCH_COUNTDOWN, trialDuration));
							return new TrialTransition(TrialPhase.NO_STATE, client);
						}

					if(trialPhase > 0)
						{
							// The decremented count is stored before the test, so it advances even
							// on launches that return NO_STATE.
							config.put(new IntEntry(ErrorMessages.TRIAL_LAUNCH_COUNTDOWN, --trialPhase));

							if(trialPhase > 0)
								{
									return new TrialTransition(TrialPhase.NO_STATE, client);
								}
						}

					if(config.get(ErrorMessages.BEFORE_FREE_TRIAL_ENABLED, BooleanEntry.DEFAULT).getValue())
						{
							return new TrialTransition(TrialPhase.BEFORE_FREE_TRIAL_STATE, client);
						}

					// AFTER is only queued here, for a later launch without notifications.
					if(config.get(ErrorMessages.AFTER_FREE_TRIAL_ENABLED, BooleanEntry.DEFAULT).getValue())
						{
							config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, true));
						}

					return new TrialTransition(TrialPhase.NO_STATE, client);
				}
			else if(config.get(ErrorMessages.BEGIN_FREE_TRIAL_PENDING, BooleanEntry.DEFAULT).getValue())
				{
					return new TrialTransition(TrialPhase.BEGIN_FREE_TRIAL_STATE, client);
				}
			else if(trialPhase > 0)
				{
					return new TrialTransition(TrialPhase.NO_STATE, client);
				}
			else if(config.get(ErrorMessages.AFTER_FREE_TRIAL_PENDING, BooleanEntry.DEFAULT).getValue())
				{
					return new TrialTransition(TrialPhase.AFTER_FREE_TRIAL_STATE, client);
				}

			return new TrialTransition(TrialPhase.NO_STATE, client);
		}

	static void clearFlags(ClientContextApi client)
		{
			ActionItem config = client.getConfig();
			config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, false));
			config.put(new BooleanEntry(ErrorMessages.BEGIN_FREE_TRIAL_PENDING, false));
		}

	TrialPhase getPhase()
		{
			return phase;
		}

	void applyPhase()
		{
			ActionItem config = client.getConfig();
			switch(phase)
				{
					case NO_STATE:
						break;
					case BEFORE_FREE_TRIAL_STATE:
						// Saves the current trial days and queues BEGIN, so the next launch
						// without notifications yields BEGIN, where TrialManager copies the days
						// back.
						int freeTrialDaysRemaining = config.get(ErrorMessages.FREE_TRIAL_DAYS, IntEntry.DEFAULT).getValue();

						config.put(new IntEntry(ErrorMessages.SAVED_FREE_TRIAL_DAYS, freeTrialDaysRemaining));
						config.put(new BooleanEntry(ErrorMessages.BEGIN_FREE_TRIAL_PENDING, true));
						break;
					case BEGIN_FREE_TRIAL_STATE:
						// Clears its own flag and queues AFTER if that phase is enabled.
						config.put(new BooleanEntry(ErrorMessages.BEGIN_FREE_TRIAL_PENDING, false));
						if(config.get(ErrorMessages.AFTER_FREE_TRIAL_ENABLED, BooleanEntry.DEFAULT).getValue())
							{
								config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, true));
							}
						break;
					case AFTER_FREE_TRIAL_STATE:
						config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, false));
						break;
				}
		}

	/**
	 * Skipping BEFORE still queues AFTER if enabled, and skipping AFTER clears its flag; the
	 * phase's own effects from applyPhase are not recorded.
	 */
	TrialTransition skipPhase()
		{
			ActionItem config = client.getConfig();
			switch(phase)
				{
					case NO_STATE:
					case BEGIN_FREE_TRIAL_STATE:
						break;
					case BEFORE_FREE_TRIAL_STATE:
						if(config.get(ErrorMessages.AFTER_FREE_TRIAL_ENABLED, BooleanEntry.DEFAULT).getValue())
							{
								config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, true));
							}
						break;
					case AFTER_FREE_TRIAL_STATE:
						config.put(new BooleanEntry(ErrorMessages.AFTER_FREE_TRIAL_PENDING, false));
						break;
				}
			return new TrialTransition(TrialPhase.NO_STATE, client);
		}
	}
