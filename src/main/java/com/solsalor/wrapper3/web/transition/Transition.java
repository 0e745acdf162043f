package com.solsalor.wrapper3.web.transition;

import android.view.animation.Animation;

/**
 * A pair of enter and exit animations, looked up by id.
 */
public interface Transition {

	/**
	 * The id this transition is registered under in TransitionRegistry.
	 */
	Integer getFromId();
	
	/**
	 * @return the target transition id, or null if there is none
	 */
	Integer getToId();
	
	/**
	 * @return animation for webview content entering the screen
	 */
	Animation getEnterAnimation();
	
	/**
	 * @return animation for webview content leaving the screen
	 */
	Animation getExitAnimation();
}
