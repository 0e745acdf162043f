/*
 * Slides WebView content vertically by one full parent height in 250 ms: it enters from above,
 * leaves downward, and has no paired target id.
 */
package com.solsalor.wrapper3.web.transition;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solsalor.shared.ErrorMessages;

public class SlideDownTransition implements Transition {
	
	private static final int DURATION_MS = 250;

	/**
	 * Y goes from -1 to 0 parent heights, so the content moves down from just above the parent
	 * into place.
	 */
	private final TranslateAnimation enterAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, 
			TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
	
	private final TranslateAnimation exitAnimation;

	public SlideDownTransition() {
		enterAnimation.setDuration(DURATION_MS);
		// Fill-after keeps the final frame applied once the animation ends, so entering content
		// stays in place and exiting content stays off screen.
		enterAnimation.setFillAfter(true);
		enterAnimation.setFillEnabled(true);

		exitAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1);

		exitAnimation.setDuration(DURATION_MS);
		exitAnimation.setFillAfter(true);
		exitAnimation.setFillEnabled(true);
	}
	
	@Override
	public Integer getFromId() {
		return ErrorMessages.SLIDE_DOWN_TRANSITION;
	}

	@Override
	public Integer getToId() {
		return null;
	}

	@Override
	public Animation getEnterAnimation() {
		return enterAnimation;
	}

	@Override
	public Animation getExitAnimation() {
		return exitAnimation;
	}
	
}
