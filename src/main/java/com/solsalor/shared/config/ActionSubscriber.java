/*
 * Registry listener: each registered object that implements ConfigLoadable gets applyFallbacks
 * with the ServiceProvider, which serves as its DeviceConfig because ServiceProvider extends it;
 * other objects are ignored.
 */
package com.solsalor.shared.config;

import com.solsalor.shared.ResultCallback;
import com.solsalor.shared.context.ConfigLoadable;

/**
 * Registry listener that gives the device configuration to messages that fall back to it.
 */
public class ActionSubscriber implements ResultCallback
{
	private final ServiceProvider provider;

	public ActionSubscriber(ServiceProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void onResult(Object result)
	{
		if (result instanceof ConfigLoadable) {
			((ConfigLoadable) result).applyFallbacks(provider);
		}
	}
}
