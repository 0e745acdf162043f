/*
 * Callback that receives a single, untyped result object through onResult.
 */
package com.solsalor.shared;

public interface ResultCallback
{
	public void onResult(Object result);
}
