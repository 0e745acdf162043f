/*
 * Names the trial phases, each with the label that tags posted ad events. fromLabel matches labels
 * exactly and throws IllegalArgumentException when none matches, null included; copyValues returns
 * a copy of the constant array.
 */
package com.solsalor.wrapper3.trial;

/* package */enum TrialPhase
	{
	NO_STATE("unknown"),
	BEFORE_FREE_TRIAL_STATE("beforeFreeTrial"),
	AFTER_FREE_TRIAL_STATE("afterFreeTrial"),
	BEGIN_FREE_TRIAL_STATE("beginFreeTrial");
	private final String label;

	private TrialPhase(String label)
		{
			this.label = label;
		}

	public static TrialPhase fromLabel(String label)
		{
			for (TrialPhase phase : values())
				{
					if (phase.label.equals(label))
						{
							return phase;
						}
				}
			throw new IllegalArgumentException("No trial phase labelled " + label);
		}

	public static TrialPhase[] copyValues()
		{
			return TrialPhase.values().clone();
		}

	public String getLabel()
		{
			return label;
		}
	}
