package com.solsalor.wrapper3.provider.list;

import com.solsalor.client.dispatch.BaseExecutor;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.flow.event.FlowEvent;

import java.util.List;

/**
 * Handler that returns the list of items for a flow event; this default
 * returns none.
 */
public class ListProvider extends BaseExecutor
{
  // Delegate to the typed variant
  @Override
  public List execute( AcsMessage event )
  {
    // Assumes every event is a FlowEvent; any other AcsMessage throws ClassCastException.
    return getItems((FlowEvent)event);
  }

  public List getItems( FlowEvent flowEvent )
  {
    // Subclasses override this. The default returns null, not an empty list.
    return null;
  }
}
