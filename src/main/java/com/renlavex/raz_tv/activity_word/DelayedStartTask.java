/*
 * Plays word sounds from a worker thread and can lead with sound 0. Once every letter is selected,
 * it waits 1500 ms and posts message 6, which leaves for the pass-over screen.
 */
package com.renlavex.raz_tv.activity_word;

class DelayedStartTask
  implements Runnable
{
  private final boolean delayFirst;
  final LettersGameActivity activity;
  private final int playIndex;

  DelayedStartTask(LettersGameActivity activity, boolean delayFirst, int playIndex)
  {
    this.activity = activity;
this.delayFirst = delayFirst;
    this.playIndex = playIndex;
  }

  @Override
  public void run()
  {
    try
    {
      // The 100 ms and 400 ms sleeps put a gap before and after sound 0, ahead of the requested
      // sound.
      if (delayFirst)
      {
        Thread.sleep(100L);
        activity.playWordSound(0);
        Thread.sleep(400L);
      }
      activity.playWordSound(playIndex);
      if (activity.isAllLettersSelected())
      {
        Thread.sleep(1500L);
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(6));
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
