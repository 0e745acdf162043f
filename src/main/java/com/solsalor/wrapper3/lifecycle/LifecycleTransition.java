/*
 * Defines each lifecycle event as a table of allowed source states and the state each leads to.
 * Each constant's constructor copies its StateTransition pairs into a private map. nextState then
 * looks up the current AppState and returns the target, or null when that event is not listed for
 * that state. Many entries map a state to itself, so an event is recognised there but leaves the
 * state unchanged, which differs from the null case.
 */
package com.solsalor.wrapper3.lifecycle;

import java.util.HashMap;
import java.util.Map;

public enum LifecycleTransition
{

  /**
   * Also accepts GAME_EXITED as a starting state, which RECREATE_WRAPPER does not.
   */
  CREATE_WRAPPER(StateTransition.of(AppState.UNINITIALIZED, AppState.INITIALIZED),
                 StateTransition.of(AppState.GAME_EXITED, AppState.INITIALIZED),
                 StateTransition.of(AppState.FREE_TRIAL_EXPIRED, AppState.INITIALIZED)),
  RECREATE_WRAPPER(StateTransition.of(AppState.UNINITIALIZED, AppState.INITIALIZED),
                   StateTransition.of(AppState.FREE_TRIAL_EXPIRED, AppState.INITIALIZED)),
  START_WRAPPER(StateTransition.of(AppState.INITIALIZED, AppState.STARTED),
                StateTransition.of(AppState.RESTARTED, AppState.STARTED)),
  RESUME_WRAPPER(StateTransition.of(AppState.PAUSED, AppState.RESUMED),
                 StateTransition.of(AppState.STARTED, AppState.RESUMED)),
  /**
   * Only RESUMED and STARTED move to PAUSED; the three self-mappings let a pause arrive during a
   * trial, a running game or before initialisation without changing state.
   */
  PAUSE_WRAPPER(StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING),
                StateTransition.of(AppState.GAME_STARTED, AppState.GAME_STARTED),
                StateTransition.of(AppState.UNINITIALIZED, AppState.UNINITIALIZED),
                StateTransition.of(AppState.RESUMED, AppState.PAUSED),
                StateTransition.of(AppState.STARTED, AppState.PAUSED)),
  STOP_WRAPPER(StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING),
               StateTransition.of(AppState.GAME_STARTED, AppState.GAME_STARTED),
               StateTransition.of(AppState.UNINITIALIZED, AppState.UNINITIALIZED),
               StateTransition.of(AppState.STARTED, AppState.STOPPED),
               StateTransition.of(AppState.PAUSED, AppState.STOPPED)),
  /**
   * Only STOPPED actually changes state, so destroying from RESUMED or PAUSED yields null.
   */
  DESTROY_WRAPPER(StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING),
                  StateTransition.of(AppState.GAME_STARTED, AppState.GAME_STARTED),
                  StateTransition.of(AppState.UNINITIALIZED, AppState.UNINITIALIZED),
                  StateTransition.of(AppState.STOPPED, AppState.UNINITIALIZED)),
  RESTART_WRAPPER(StateTransition.of(AppState.STOPPED, AppState.RESTARTED)),
  /**
   * Every entry is a self-mapping, so saving state never moves the state.
   */
  SAVE_WRAPPER_STATE(StateTransition.of(AppState.STARTED, AppState.STARTED),
                     StateTransition.of(AppState.RESUMED, AppState.RESUMED),
                     StateTransition.of(AppState.PAUSED, AppState.PAUSED),
                     StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING),
                     StateTransition.of(AppState.GAME_STARTED, AppState.GAME_STARTED)),
  RESTORE_WRAPPER_STATE(StateTransition.of(AppState.STARTED, AppState.STARTED)),

  CONFIG_CHANGED(StateTransition.of(AppState.RESUMED, AppState.RESUMED),
                 StateTransition.of(AppState.PAUSED, AppState.PAUSED),
                 StateTransition.of(AppState.STOPPED, AppState.STOPPED)),

  KEY_PRESSED(StateTransition.of(AppState.RESUMED, AppState.RESUMED)),

  START_PURCHASED_GAME(StateTransition.of(AppState.UNINITIALIZED, AppState.GAME_STARTED),
                       StateTransition.of(AppState.INITIALIZED, AppState.GAME_STARTED),
                       StateTransition.of(AppState.RESUMED, AppState.GAME_STARTED)),

  EXIT(StateTransition.of(AppState.RESUMED, AppState.UNINITIALIZED)),

  /**
   * A trial running in the background expires into the background variant, while GAME_EXITED goes
   * to UNINITIALIZED rather than to an expired state.
   */
  FREE_TRIAL_EXPIRY(StateTransition.of(AppState.UNINITIALIZED, AppState.FREE_TRIAL_EXPIRED),
                    StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_EXPIRED),
                    StateTransition.of(AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND, AppState.FREE_TRIAL_EXPIRED_IN_BACKGROUND),
                    StateTransition.of(AppState.GAME_EXITED, AppState.UNINITIALIZED)),

  START_FREE_TRIAL(StateTransition.of(AppState.STARTED, AppState.FREE_TRIAL_RUNNING),
                   StateTransition.of(AppState.PAUSED, AppState.FREE_TRIAL_RUNNING),
                   StateTransition.of(AppState.RESUMED, AppState.FREE_TRIAL_RUNNING)),

  /**
   * The only entry that changes state brings FREE_TRIAL_RUNNING_IN_BACKGROUND back to
   * FREE_TRIAL_RUNNING.
   */
  WRAPPEE_ACTIVITY_CREATED(StateTransition.of(AppState.UNINITIALIZED, AppState.UNINITIALIZED),
                           StateTransition.of(AppState.FREE_TRIAL_EXPIRED, AppState.FREE_TRIAL_EXPIRED),
                           StateTransition.of(AppState.PAUSED, AppState.PAUSED),
                           StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING),
                           StateTransition.of(AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND, AppState.FREE_TRIAL_RUNNING),
                           StateTransition.of(AppState.GAME_STARTED, AppState.GAME_STARTED)),
  WRAPPEE_ACTIVITY_RESUMED(StateTransition.of(AppState.PAUSED, AppState.PAUSED),
                           StateTransition.of(AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND, AppState.FREE_TRIAL_RUNNING),
                           StateTransition.of(AppState.FREE_TRIAL_EXPIRED_IN_BACKGROUND, AppState.FREE_TRIAL_EXPIRED),
                           StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING),
                           StateTransition.of(AppState.GAME_STARTED, AppState.GAME_STARTED)),
  /**
   * Inverse of the background-to-foreground step in WRAPPEE_ACTIVITY_RESUMED, and accepted only
   * from FREE_TRIAL_RUNNING.
   */
  WRAPPEE_ACTIVITY_STOPPED(StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.FREE_TRIAL_RUNNING_IN_BACKGROUND)),

  /**
   * DelayedExitTask dispatches this once its owner's activity list is empty.
   */
  IN_GAME_EXIT(StateTransition.of(AppState.UNINITIALIZED, AppState.UNINITIALIZED),
               StateTransition.of(AppState.FREE_TRIAL_RUNNING, AppState.GAME_EXITED),
               StateTransition.of(AppState.GAME_STARTED, AppState.GAME_EXITED)),

  /**
   * Passes no pairs, so its map stays empty and nextState returns null for every state.
   */
  CANCEL_DIALOG;


  /**
   * Holds one target per source state, filled only by the constructor.
   */
  private Map<AppState, AppState> transitions = new HashMap<>();

  private LifecycleTransition(StateTransition... transition)
  {
    for (StateTransition t : transition)
    {
      // If two pairs shared a source state, the later one would replace the earlier.
      transitions.put(t.from, t.to);
    }
  }

  /*
   * Returns the constant with the given name.
   * @param name name of the enum constant
   * @return the Enum itself
   */
  public static LifecycleTransition fromName(String name)
  {
    // Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
    // for null.
    return Enum.valueOf(LifecycleTransition.class, name);
  }

  public static LifecycleTransition[] allValues()
  {
    // Each caller gets its own array, so changing it does not affect other callers.
    return values().clone();
  }

  public AppState nextState(AppState currentState)
  {
    // For example, START_PURCHASED_GAME.nextState(RESUMED) returns GAME_STARTED, while
    // nextState(PAUSED) returns null.
    return transitions.get(currentState);
  }
}
