/*
 * Listens to interstitial events for one trial phase, whose label tags every event it posts.
 * Clicks and has-video reports go out at once through TrialManager's shared event sink, stamped
 * with the current time. No-video reports only collect provider ids, which TrialManager posts
 * after it tries to prepare an ad.
 */
package com.solsalor.wrapper3.trial;

import com.solsalor.sdk.interstitial.service.InterstitialEventListener;

import java.util.HashSet;
import java.util.Set;

/* package */class TrialAdListener
	implements InterstitialEventListener
	{
	final String providerName;
	final Set<String> noVideoAds = new HashSet<String>();

	public TrialAdListener(TrialPhase phase)
		{
			this.providerName = phase.getLabel();
		}

	Set<String> getNoVideoAds()
		{
			return noVideoAds;
		}

	@Override
	public void handleClick(String providerId)
		{
			TrialManager.adEvents.postEvent(providerId, "Click", providerName, System.currentTimeMillis());
		}

	@Override
	public void handleHasVideo(String providerId)
		{
			TrialManager.adEvents.postEvent(providerId, "HasVideo", providerName, System.currentTimeMillis());
		}

	@Override
	public void handleNoVideo(String providerId)
		{
			noVideoAds.add(providerId);
		}
	}
