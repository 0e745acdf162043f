/*
 * Lets a flow message carry a nesting level that callers set and read back.
 */
package com.solsalor.shared;

/**
 * A flow message with a nesting level.
 */
public interface FlowItem
{
	public void setLevel(int level);

	public int getLevel();
}
