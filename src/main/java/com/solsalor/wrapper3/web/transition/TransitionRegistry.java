/*
 * Holds one shared instance of each of the four transitions, keyed by the same id each returns
 * from getFromId, and looks them up by id.
 */
package com.solsalor.wrapper3.web.transition;

import com.solsalor.shared.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

public class TransitionRegistry {
	
	private final Map transitions = new HashMap();
	
	public TransitionRegistry() {
		transitions.put(ErrorMessages.FADE_TRANSITION, new FadeTransition());
		transitions.put(ErrorMessages.SLIDE_DOWN_TRANSITION, new SlideDownTransition());
		transitions.put(ErrorMessages.SLIDE_LEFT_TRANSITION, new SlideLeftTransition());
		transitions.put(ErrorMessages.SLIDE_RIGHT_TRANSITION, new SlideRightTransition());
	}
	
	public Transition getTransition(Integer transitionId) {
		// Returns null for an id with no registered transition.
		return (Transition) transitions.get(transitionId);
	}
}
