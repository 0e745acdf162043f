/*
 * Handles the exit command. It flushes the environment config to storage and carries on if that
 * throws StorageException, then dispatches the EXIT lifecycle transition and returns null instead
 * of reply messages.
 */
package com.solsalor.wrapper3.command.handler;

import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;

import java.util.List;

public class ExitHandler
	extends WrapperBase
	{

	@Override
	public List<AcsMessage> execute(AcsMessage message)
		{
			try
				{
					environment.getConfig().flush();
				}
			catch (StorageException ex)
				{
				}
			context.getController().dispatch(LifecycleTransition.EXIT);
			return null;
		}
	}
