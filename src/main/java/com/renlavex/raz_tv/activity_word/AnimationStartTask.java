/*
 * Runs on a worker thread: posts message 3 to the activity's UI handler, which starts a letter
 * animation, and 800 ms later posts message 4 for the picture layout animation.
 */
package com.renlavex.raz_tv.activity_word;

class AnimationStartTask implements Runnable
{
  final LettersGameActivity activity;

  AnimationStartTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  
  @Override
  public void run()
  {
    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3));
    try
    {
      Thread.sleep(800L);
      activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(4));
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
