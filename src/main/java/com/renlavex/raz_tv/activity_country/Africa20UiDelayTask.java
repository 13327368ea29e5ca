/*
 * Waits delayMillis on a background thread, then hands messageArg to Africa20UiShowTask on the UI
 * thread as a screen position. SystemClock.sleep ignores interrupts, so the wait always runs in
 * full.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class Africa20UiDelayTask implements Runnable 
{
	final LevelAfrica2_0Activity activity;

	private final long delayMillis;
	private final int messageArg;

	Africa20UiDelayTask(LevelAfrica2_0Activity activity, long delayMillis, int messageArg) 
	{
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.messageArg = messageArg;
	}

	@Override
	public void run() 
	{
		SystemClock.sleep(delayMillis);
		activity.runOnUiThread(new Africa20UiShowTask(this, messageArg));
	}
}
