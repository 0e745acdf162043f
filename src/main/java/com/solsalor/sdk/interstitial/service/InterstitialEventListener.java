/*
 * Callbacks for clicks and video presence, each given the source string.
 */
package com.solsalor.sdk.interstitial.service;

public interface InterstitialEventListener {

	public void handleClick(String source);

	public void handleHasVideo(String source);

	public void handleNoVideo(String source);

}
