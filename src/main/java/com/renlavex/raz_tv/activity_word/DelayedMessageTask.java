/*
 * Waits 500 ms on a worker thread, then posts message 5, which GameHandler turns into
 * switchBackground(false) on the UI thread.
 */
package com.renlavex.raz_tv.activity_word;

class DelayedMessageTask
  implements Runnable
{
  final LettersGameActivity activity;

  DelayedMessageTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.sleep(500L);
      activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(5));
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
