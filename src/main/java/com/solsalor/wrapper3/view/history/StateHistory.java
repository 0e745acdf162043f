package com.solsalor.wrapper3.view.history;

import com.solsalor.shared.flow.action.FlowResult;

/**
 * History of flow state snapshots.
 */
public interface StateHistory extends com.solsalor.client.LifecycleCallbacks
{
  /**
   * Return a copy of the current snapshot.
   */
  public StateSnapshot getSnapshot();

  /**
   * Record the results.
   */
  public void record( FlowResult fresult );

  /**
   * Does the host flag the snapshot's version or any of its values?
   */
  public boolean matches( StateSnapshot state );

  /**
   * Pop the latest snapshot from the history.
   */
  public StateSnapshot undo();

  /**
   * Return the latest state, but don't pop it.
   */
  public StateSnapshot peek();

  /**
   * Clear the current state.
   */
  public void clearCurrent();

  /**
   * Is an undo possible?
   */
  public boolean canUndo();
  
  /**
   * Reset this history.
   */
  public void reset();

  /**
   * Make the next record restore the latest snapshot from the history.
   */
  public void markForRestore();
}
