/*
 * Wraps a FlowResult so that its values map and version can be read, edited, compared and
 * serialized as one history entry. The copy constructor builds a new FlowResult from the source's,
 * and DefaultStateHistory uses it when storing, returning and popping snapshots. equals and
 * hashCode both derive from the version and the values map, so snapshots with the same version and
 * values compare equal.
 */
package com.solsalor.wrapper3.view.history;

import com.solsalor.shared.flow.action.FlowResult;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * Serializable snapshot of a flow result's values and version.
 */
public class StateSnapshot implements Serializable 
{
  private static final long serialVersionUID = 1L;
  private final FlowResult state;

  StateSnapshot( FlowResult state )
  {
    this.state = state;
  }
  
  StateSnapshot( StateSnapshot snapshot )
  {
    this.state = new FlowResult(snapshot.getState());
  }

  public FlowResult getState()
  {
    return this.state;
  }

  public Integer getValue( Integer key )
  {
    // Values live in the result's map keyed by Integer; the cast assumes every value is an
    // Integer.
    return (Integer) this.state.getValues().get(key);
  }

  public void putValue( Integer key, Integer value )
  {
    this.state.getValues().put(key, value);
  }

  public Integer getVersion()
  {
    return this.state.getVersion();
  }

  public Set getKeys()
  {
    return this.state.getValues().keySet();
  }

  public Map getMap()
  {
    return this.state.getValues();
  }

  /**
   * Is the 0x20000000 flag set on any value?  Such snapshots are not pushed
   * onto the history.
   */
  boolean hasFlag()
  {
    boolean hasFlag = false;
    for ( Integer key : (Set<Integer>) getKeys() )
    {
      Integer fullValue = getValue(key);
      // A bitwise test: a value of 0x20000001 has the flag, while 0x10000000 does not; the loop
      // stops at the first flagged value.
      if ( ( fullValue & 0x20000000 ) != 0 ) { hasFlag = true; break; }
    }
    return hasFlag;
  }

  @Override
  public boolean equals( Object other )
  {
    boolean match = other == this;
    if ( !match )
    {
      match = other instanceof StateSnapshot;
      if ( match )
      {
        StateSnapshot that = (StateSnapshot)other;
        // Versions must match before the maps are compared.
        match = that.getVersion().equals(getVersion()) && ( getMap() != null || that.getMap() == null );
        if ( match )
        {
          match = getMap().equals(that.getMap());
        }
      }
    }
    return match;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Mixes version and map hash with the usual multiplier of 31, using the same two fields that
    // equals compares.
    result = prime * result + getVersion();
    result = prime * result + ((getMap() == null) ? 0 : getMap().hashCode());
    return result;
  }
}
