/*
 * Names the two host kinds; FlowConfig carries one, and the registry starts with ANDROID.
 */
package com.solsalor.shared;

/**
 * The kind of host the client runs in.
 */
public enum Platform
{
	ANDROID,
	FLEXION_SDK
}
