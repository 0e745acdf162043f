/*
 * A final pair of protocol Version and Platform; the registry holds one, and
 * FlowElement.getContext reads it.
 */
package com.solsalor.shared.flow;

import com.solsalor.shared.Platform;
import com.solsalor.shared.Version;

/**
 * The protocol version and the platform that this client speaks.
 */
public class FlowConfig
{
	private final Version version;
	private final Platform type;

	public FlowConfig(Version version, Platform type)
	{
		this.version = version;
		this.type = type;
	}

	public Version getVersion()
	{
		return version;
	}

	public Platform getType()
	{
		return type;
	}
}
