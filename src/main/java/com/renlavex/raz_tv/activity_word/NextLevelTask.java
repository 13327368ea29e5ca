/*
 * Advances the activity to its next stage and plays that stage's animation on whatever thread runs
 * this task.
 */
package com.renlavex.raz_tv.activity_word;

class NextLevelTask implements Runnable
{
  final LettersGameActivity activity;

  NextLevelTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
	  activity.stage = (1 + activity.stage);
    activity.playStageAnimation();
  }
}
