/*
 * Each dispatch runs the matching controller callback first and only then moves the state.
 * Parameters are passed by position and carry activities, bundles and key data. Two transitions
 * also carry a ResultFuture, which is completed inside the callback's case before dispatch
 * returns, so a caller such as ActivityTrackerImpl can block on it for the answer.
 */
package com.solsalor.wrapper3.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Forwards lifecycle transitions to the LifecycleController and tracks the resulting AppState,
 * starting at UNINITIALIZED.
 */
public class WrapperControllerImpl implements WrapperController {

    private static final String TAG = "FlexionAW3-" + WrapperControllerImpl.class.getSimpleName();

    private final LifecycleController wrapper;
    /**
     * Changed only by updateState, after each dispatch.
     */
    private AppState state = AppState.UNINITIALIZED;

    public WrapperControllerImpl(LifecycleController wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * nextState may return null, meaning the transition does not move the state; a null or
     * same-state result leaves the field as it is.
     */
    private void updateState(LifecycleTransition event) {
        AppState next = event.nextState(state);
        if (next != null && next != state) {
            state = next;

        }
    }

    /**
     * Each case casts params by index without checks, so too few or wrongly typed values raise
     * ArrayIndexOutOfBoundsException or ClassCastException.
     */
    private void dispatchToWrapper(LifecycleTransition event, Object... params) {
        switch (event) {
            case CONFIG_CHANGED:
                wrapper.onConfigurationChanged();
                break;

            case EXIT:
                wrapper.shutdown();
                break;

            case FREE_TRIAL_EXPIRY:
                wrapper.onFreeTrialEnd();
                break;

            case IN_GAME_EXIT:
                wrapper.onGameExit();
                break;

            case DESTROY_WRAPPER:
                wrapper.onDestroy();
                break;

            case WRAPPEE_ACTIVITY_STOPPED:
                wrapper.onGameActivityStopped((Activity) params[0]);
                break;

            // Expects the key code, then the KeyEvent, then a ResultFuture at index 2, which
            // receives onKeyDown's return value.
            case KEY_PRESSED:
                ((ResultFuture) params[2]).set(wrapper.onKeyDown((Integer) params[0], (KeyEvent) params[1]));
                break;

            case CREATE_WRAPPER:
                wrapper.onLaunch((Activity) params[0], (String) params[1]);
                break;

            case RECREATE_WRAPPER:
                wrapper.onRestoreState((Bundle) params[0]);
                break;

            case PAUSE_WRAPPER:
                wrapper.onPause();
                break;

            case RESTART_WRAPPER:
                wrapper.onRestart();
                break;

            case RESUME_WRAPPER:
                wrapper.onResume((Activity) params[0]);
                break;

            case SAVE_WRAPPER_STATE:
                wrapper.onSaveState((Bundle) params[0]);
                break;

            case STOP_WRAPPER:
                wrapper.onStop();
                break;

            case START_PURCHASED_GAME:
                wrapper.startPurchasedGame();
                break;

            case START_FREE_TRIAL:
                wrapper.startFreeTrial();
                break;

            case START_WRAPPER:
                wrapper.onStart();
                break;
                
            case WRAPPEE_ACTIVITY_RESUMED:
                wrapper.onGameActivityResumed((Activity) params[0]);
                break;

            // Expects the activity, then a ResultFuture, which ActivityTrackerImpl waits on for
            // isActivityAllowed's answer.
            case WRAPPEE_ACTIVITY_CREATED:
                ((ResultFuture) params[1]).set(wrapper.isActivityAllowed((Activity) params[0]));
                break;

            // Any other transition only updates the state.
            default:
                break;
        }
    }

    @Override
    public AppState getState() {
        return state;
    }

    @Override
    public void dispatch(LifecycleTransition transition, Object... parameters) {
        // The callback runs before the state moves, so getState during the callback still returns
        // the previous state.
        dispatchToWrapper(transition, parameters);
        updateState(transition);
    }

}
