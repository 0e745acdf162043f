/*
 * Keeps the most recent Serializable items, newest first, up to a fixed capacity. push adds at the
 * head and evicts the oldest tail entry once full, while pop and peek read the head and return
 * null rather than throwing when empty.
 */
package com.solsalor.wrapper3.util;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Simple stack of bounded size.
 */
public class BoundedStack implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final int capacity;
  private final LinkedList items = new LinkedList();

  public BoundedStack( int capacity )
  {
    this.capacity = capacity;
  }
  
  public Serializable pop()
  {
    return this.items.isEmpty() ? null : (Serializable)this.items.removeFirst();
  }

  public void push( Serializable item )
  {
    // Eviction happens before insertion, so with capacity 10 a push onto 10 items drops the oldest
    // and leaves 10.
    if ( this.items.size() == this.capacity ) { this.items.removeLast(); }
    this.items.addFirst(item);
  }

  public Serializable peek()
  {
    return this.items.isEmpty() ? null : (Serializable)this.items.getFirst();
  }

  public boolean isEmpty()
  {
    return this.items.isEmpty();
  }
  public void clear()
  {
	this.items.clear();
  }
}
