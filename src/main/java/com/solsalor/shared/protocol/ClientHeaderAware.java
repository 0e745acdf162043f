/*
 * Callback interface: an implementer receives a ClientHeader through setClientHeader and keeps
 * whatever it needs from it.
 */
package com.solsalor.shared.protocol;

/**
 * Takes the device header; the registry's header injector hands it to every such object.
 */
public interface ClientHeaderAware
{
	public void setClientHeader(ClientHeader header);
}
