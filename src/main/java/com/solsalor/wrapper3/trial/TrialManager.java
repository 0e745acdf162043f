/*
 * Picks the trial phase for this launch and drives the interstitial ads tied to it. create gets
 * the phase from TrialTransition and hooks a TrialAdListener to the shared ad service. When BEFORE
 * can prepare no ad, or AFTER has none available, it skips to NO_STATE and posts no-video events
 * for the collected providers. updateTrial then commits the phase's config changes and acts on
 * them, either showing an ad or restoring saved trial days and starting the free trial. The ad
 * service, event sink and client are static and shared by every instance, and the lifecycle
 * methods forward to whichever service is current.
 */
package com.solsalor.wrapper3.trial;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.sdk.interstitial.InterstitialContext;
import com.solsalor.sdk.interstitial.service.ChainedInterstitialService;
import com.solsalor.sdk.interstitial.service.InterstitialConfig;
import com.solsalor.sdk.interstitial.service.InterstitialEvents;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;

import java.util.Map;
import java.util.Set;

public class TrialManager
	{
	private TrialTransition transition = null;
	/**
	 * Starts as a service with empty overrides, so calls made before initAds reach it instead of a
	 * real service.
	 */
	private static ChainedInterstitialService ads = new NoOpAdController(null, null);
	private final WrapperContext host;
	static InterstitialEvents adEvents;

	private static ClientContextApi client;

	public TrialManager(TrialTransition transition, ClientContextApi client, WrapperContext host)
		{
			this.transition = transition;
			// Each construction replaces the static client that initAds and updateTrial read.
			TrialManager.client = client;
			this.host = host;
		}

	public static TrialManager create(boolean launchNotificationsEnabled, ClientContextApi client, WrapperContext host)
		{
			TrialTransition transition = TrialTransition.nextState(launchNotificationsEnabled, client);
			TrialPhase phase = transition.getPhase();
			TrialAdListener listener = new TrialAdListener(phase);
			if(ads != null)
				{
					ads.setEventListener(listener);
				}
			if(phase.equals(TrialPhase.BEFORE_FREE_TRIAL_STATE))
				{
					// A prepared ad drops its provider from the no-video set, so only the
					// remaining providers are reported; failing to prepare skips the phase.
					if(ads.prepareAd())
						{
							listener.getNoVideoAds().remove(ads.getProvider());
						}
					else
						{
							transition = transition.skipPhase();
						}
					notifyNoVideo(listener.getNoVideoAds(), phase);
				}
			else if(phase.equals(TrialPhase.AFTER_FREE_TRIAL_STATE))
				{
					if(ads == null || !ads.isAvailable())
						{
							transition = transition.skipPhase();
							notifyNoVideo(listener.getNoVideoAds(), phase);
						}
				}
			return new TrialManager(transition, client, host);
		}

	public static void startAds()
		{
			ads.onStart();
		}

	public static void clearTrialFlags(ClientContextApi client)
		{
			TrialTransition.clearFlags(client);
		}

	public static void initAds(InterstitialConfig config, Map services)
		{
			ads = new ChainedInterstitialService(config, services);
			client.getExecutorRegistry().register(ads);
			ads.init(null);
			// The event sink is fetched once and kept when ads are initialised again.
			if(adEvents == null)
				{
					adEvents = InterstitialContext.requireInstance().getAdEvents();
				}
		}

	/* package */static void setAds(ChainedInterstitialService newAds)
		{
			ads = newAds;
		}

	private static void notifyNoVideo(Set<String> noVideoAds, TrialPhase phase)
		{
			for(String ad : noVideoAds)
				{
					adEvents.postEvent(ad, "NoVideo", phase.getLabel(), System.currentTimeMillis());
				}
		}

	/**
	 * Determines whether it is possible to display an advertisement
	 */
	public static boolean canShow(String adUnitId)
		{
			return ads.hasVideo(adUnitId);
		}

	public static void resumeAds()
		{
			ads.onResume();
		}

	public static void pauseAds()
		{
			ads.onPause();
		}

	public static void stopAds()
		{
			ads.onStop();
		}

	public static void destroyAds()
		{
			ads.onDestroy();
		}

	public boolean isInTrial()
		{
			return !transition.getPhase().equals(TrialPhase.NO_STATE);
		}

	public void updateTrial()
		{
			transition.applyPhase();
			TrialPhase phase = transition.getPhase();
			switch(phase)
				{
					case NO_STATE:
						break;
					case BEFORE_FREE_TRIAL_STATE:
						ads.showAd();
						break;
					case BEGIN_FREE_TRIAL_STATE:
						{
							ActionItem config = client.getConfig();
							// Copies the days saved when BEFORE was applied back into
							// FREE_TRIAL_DAYS and zeroes the saved count; with 7 saved,
							// FREE_TRIAL_DAYS becomes 7 and SAVED_FREE_TRIAL_DAYS becomes 0.
							int freeTrialDaysRemaining = config.get(ErrorMessages.SAVED_FREE_TRIAL_DAYS, IntEntry.DEFAULT).getValue();

							config.put(new IntEntry(ErrorMessages.FREE_TRIAL_DAYS, freeTrialDaysRemaining));
							config.put(new IntEntry(ErrorMessages.SAVED_FREE_TRIAL_DAYS, 0));
							host.getController().dispatch(LifecycleTransition.START_FREE_TRIAL);
							break;
						}
					case AFTER_FREE_TRIAL_STATE:
						ads.showAd();
						break;
				}
		}
	}
