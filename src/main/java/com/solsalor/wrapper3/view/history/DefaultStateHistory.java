/*
 * Tracks the current flow state snapshot plus a history of up to ten earlier snapshots for undo.
 * Each record call first archives the current snapshot onto the history if it is dirty. It then
 * replaces the current snapshot with a fresh one built from the result or, after markForRestore,
 * with one built from the popped history head. Only the current snapshot goes into the Bundle
 * through onSaveInstanceState and onCreate under STATE_KEY; the history is not stored there.
 */
package com.solsalor.wrapper3.view.history;

import android.os.Bundle;

import com.solsalor.client.ui.FlowHost;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.wrapper3.util.BoundedStack;

import java.util.Set;

public class DefaultStateHistory implements StateHistory
{
  /**
   * Bundle key under which onSaveInstanceState stores the current snapshot and onCreate reads it
   * back.
   */
  static final String STATE_KEY = "BS_HE";

  private static final int MAX_HISTORY = 10;
  private StateSnapshot current;
  private final BoundedStack history = new BoundedStack(MAX_HISTORY);

  private final FlowHost host;
  /**
   * Set by markForRestore and consumed by the next record call.
   */
  private boolean restorePending = false;
  
  public DefaultStateHistory( FlowHost host )
  {
    this.host = host;
  }

  /**
   * Does the current snapshot differ from the latest one in the history and
   * carry no flag?
   */
  private boolean isDirty()
  {
    // Skipping the push when the current snapshot equals the history head keeps repeated records
    // of the same state from filling the bounded history with duplicates.
    return (this.current != null) && !this.current.equals(history.peek()) && !current.hasFlag();
  }

  @Override
  public StateSnapshot getSnapshot()
  {
    return this.current == null ? null : new StateSnapshot(this.current);
  }

  @Override
  public void onSaveInstanceState( Bundle savedInstanceState )
  {
    if ( this.current != null )
    {
      savedInstanceState.putSerializable(STATE_KEY, this.current);
    }
  }

  @Override
  public void record( FlowResult fresult )
  {
    if ( isDirty() )
    {
      // Archiving happens before current is replaced below, so the state being left is what undo
      // later returns.
      this.history.push(new StateSnapshot(this.current));
    }

    // markForRestore has already cleared current, so isDirty was false above and nothing was
    // pushed; the popped snapshot becomes current.
    if (restorePending) {
      this.current = undo();
      restorePending = false;
    } else {
      this.current = new StateSnapshot(fresult);
    }
  }

  @Override
  public boolean matches( StateSnapshot state )
  {
    // If the host accepts the version, values are not checked. Otherwise the first value the host
    // accepts returns true, and false results only when none does.
    if ( this.host.checkVersion(state.getVersion()) )
    {
      return true;
    }
    else
    {
      // Otherwise ask the host about each value
      for ( Integer key : (Set<Integer>) state.getKeys() )
      {
        Integer depVal = state.getValue(key);
        if ( this.host.checkValue(depVal) )
        {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public StateSnapshot undo()
  {
    return new StateSnapshot((StateSnapshot)this.history.pop());
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    // A missing key yields null, which leaves current unchanged.
    StateSnapshot local = (StateSnapshot)savedInstanceState.getSerializable(STATE_KEY);
    if ( local != null )
    {
      this.current = local;
    }
  }

  @Override
  public StateSnapshot peek()
  {
    return new StateSnapshot((StateSnapshot)this.history.peek());
  }

  @Override
  public void clearCurrent()
  {
    this.current = null;
  }

  @Override
  public boolean canUndo()
  {
    return !this.history.isEmpty();
  }

  @Override
  public void reset()
  {
    this.current = null;
    this.history.clear();
  }

  @Override
  public void markForRestore()
  {
    clearCurrent();
    // With current already cleared, the next record neither archives nor keeps it and instead
    // restores the history head.
    restorePending = true;
  }
}
