/*
 * Chained interstitial service whose init, show and pause overrides do nothing, and whose queries
 * report no video, no availability and a null provider; every other inherited method keeps the
 * parent's behaviour.
 */
package com.solsalor.wrapper3.trial;

import com.solsalor.sdk.interstitial.service.ChainedInterstitialService;
import com.solsalor.sdk.interstitial.service.InterstitialConfig;

import java.util.Map;

/* package */class NoOpAdController
	extends ChainedInterstitialService
	{
	/**
	 * Both arguments go straight to the parent; TrialManager creates its first instance with both
	 * null.
	 */
	public NoOpAdController(InterstitialConfig c, Map s)
		{
			super(c, s);
		}

	@Override
	public void init(Map userSettings)
		{}

	@Override
	public void showAd()
		{}

	@Override
	public void onPause()
		{}

	@Override
	public boolean hasVideo(String adUnitId)
		{
			return false;
		}

	@Override
	public boolean isAvailable()
		{
			return false;
		}

	@Override
	public String getProvider()
		{
			return null;
		}
	}
