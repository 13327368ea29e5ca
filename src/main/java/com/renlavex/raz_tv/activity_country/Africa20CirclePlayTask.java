/*
 * Worker-thread body that marks the activity's playback as active, then runs the activity's
 * blocking setCirclePlay loop for the given index.
 */
package com.renlavex.raz_tv.activity_country;

class Africa20CirclePlayTask implements Runnable 
{
	final LevelAfrica2_0Activity activity;
	private final int playIndex;

	Africa20CirclePlayTask(LevelAfrica2_0Activity activity, int index) 
	{
		this.activity = activity;
		playIndex = index;
	}

	@Override
	public void run() 
	{
		activity.playbackActive = true;
		activity.setCirclePlay(playIndex);
	}
}
