/*
 * Base for ACS messages: getType delegates to getTypeId, and the default read, write, minimum
 * version and timeout suit a message with no fields; subclasses override what they need.
 */
package com.solsalor.shared.flow;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.Version;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the ACS protocol's messages: a type id, the fields in a fixed order, and the protocol
 * version from which the message exists.
 */
public abstract class FlowElement implements AcsMessage
{
	public abstract Integer getTypeId();

	@Override
	public Integer getType()
	{
		// Both type getters give the same id, so a subclass only has to supply getTypeId.
		return getTypeId();
	}

	/**
	 * A message without fields reads nothing.
	 */
	@Override
	public void readFields(DataInputStream in) throws IOException
	{
	}

	/**
	 * A message without fields writes nothing.
	 */
	@Override
	public void writeFields(DataOutputStream out) throws IOException
	{
	}

	public Version getMinimumVersion()
	{
		return Version.INITIAL;
	}

	/**
	 * The protocol in use; fields gated by a version test it.
	 */
	public FlowConfig getContext()
	{
		// Reaches the newest registry through AcsContextHolder; before any ExecutorRegistry is
		// built the holder is null, and this throws NullPointerException.
		return AcsContextHolder.getContext().getFlowConfig();
	}

	/**
	 * Seconds to wait for the answer; 0 leaves it to the settings.
	 */
	public int getTimeout()
	{
		return 0;
	}
}
