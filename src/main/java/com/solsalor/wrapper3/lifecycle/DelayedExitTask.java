package com.solsalor.wrapper3.lifecycle;

class DelayedExitTask implements Runnable
{
  final ActivityTrackerImpl owner;

  DelayedExitTask(ActivityTrackerImpl owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    try
    {
      // An interrupt only cuts the wait short; the emptiness check below still runs.
      Thread.sleep(ActivityTrackerImpl.TIMEOUT_MILLIS);
    }
    catch (InterruptedException e)
    {
    }
    // after a short delay, report the game exit only if nothing is left in the owner's list
    if (owner.activities.isEmpty())
    {
      owner.wrapper.getController().dispatch(LifecycleTransition.IN_GAME_EXIT);
    }
  }
}
