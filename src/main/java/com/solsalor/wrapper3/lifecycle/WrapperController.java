/*
 * Exposes the current AppState and dispatches transitions with optional arguments.
 */
package com.solsalor.wrapper3.lifecycle;

public interface WrapperController
{
  AppState getState();
  void dispatch(final LifecycleTransition transition, final Object... args);
}
