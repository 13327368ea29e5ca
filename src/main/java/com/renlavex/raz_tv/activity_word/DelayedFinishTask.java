/*
 * On its own thread, waits 800 ms and then posts one message. If a closing animation was built,
 * message 7 plays it; otherwise message 2 moves straight to the second picture.
 */
package com.renlavex.raz_tv.activity_word;

class DelayedFinishTask
  implements Runnable
{
  final LettersGameActivity activity;

  DelayedFinishTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.sleep(800L);
      if (activity.closingAnimation != null) {
    	  activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(7, activity.closingAnimation));
      } else {
    	  activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2));
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
