/*
 * Fades WebView content in from fully transparent to opaque and out the other way, each over one
 * second, with no paired target id; unlike the slide transitions it sets no fill-after, so the
 * view shows its untransformed alpha once an animation ends.
 */
package com.solsalor.wrapper3.web.transition;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.solsalor.shared.ErrorMessages;

public class FadeTransition implements Transition {

	private static final int DURATION_MS = 1000;
	
	private final AlphaAnimation enterAnimation = new AlphaAnimation(0, 1);
	private final AlphaAnimation exitAnimation;
	
	public FadeTransition() {
		enterAnimation.setDuration(DURATION_MS);
		exitAnimation = new AlphaAnimation(1, 0);
		exitAnimation.setDuration(DURATION_MS);
	}
	
	@Override
	public Integer getFromId() {
		return ErrorMessages.FADE_TRANSITION;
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
