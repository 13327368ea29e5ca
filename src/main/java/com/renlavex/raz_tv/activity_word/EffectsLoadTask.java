/*
 * Builds the word animation from the image folder with the "effects_" prefix. It then posts
 * message 1, so the UI thread attaches that animation and totals its frame durations.
 */
package com.renlavex.raz_tv.activity_word;

class EffectsLoadTask implements Runnable
{
  final LettersGameActivity activity;

  EffectsLoadTask(LettersGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
	  activity.buildWordAnimation(LettersGameActivity.imgDir, "effects_");
	  activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1));
  }
}
