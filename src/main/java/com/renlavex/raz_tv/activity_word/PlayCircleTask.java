/*
 * Thread body for stroke polling: it marks the activity as playing, then blocks in setCirclePlay
 * until its segment ends or it is stopped.
 */
package com.renlavex.raz_tv.activity_word;

class PlayCircleTask implements Runnable
{
  final LettersStrokesActivity activity;
  private final int index;

  PlayCircleTask(LettersStrokesActivity activity, int index)
  {
    this.activity = activity;
this.index = index;
  }

  @Override
  public void run()
  {
	  activity.playing = true;
	  activity.setCirclePlay(index);
  }
}
