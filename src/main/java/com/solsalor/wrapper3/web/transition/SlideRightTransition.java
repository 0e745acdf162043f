/*
 * Mirror of the left slide: WebView content enters from one parent width to the right and leaves
 * to the left over 250 ms, with its target id set to the left slide.
 */
package com.solsalor.wrapper3.web.transition;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solsalor.shared.ErrorMessages;

public class SlideRightTransition implements Transition {

	private static final int DURATION_MS = 250;
	
	private final TranslateAnimation enterAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0, 
			TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
	
	private final TranslateAnimation exitAnimation;

	public SlideRightTransition() {
		enterAnimation.setDuration(DURATION_MS);
		enterAnimation.setFillAfter(true);
		enterAnimation.setFillEnabled(true);

		// X ends at -1 parent width, so exiting content moves fully off the left edge, and
		// fill-after holds it there.
		exitAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1, 
				TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
		
		exitAnimation.setDuration(DURATION_MS);
		exitAnimation.setFillAfter(true);
		exitAnimation.setFillEnabled(true);
	}
	
	@Override
	public Integer getFromId() {
		return ErrorMessages.SLIDE_RIGHT_TRANSITION;
	}

	@Override
	public Integer getToId() {
		// Together with SlideLeftTransition this forms a two-way pair, each naming the other as
		// its target.
		return ErrorMessages.SLIDE_LEFT_TRANSITION;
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
