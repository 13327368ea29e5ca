/*
 * Sleeps for the delay, clears bubbleSelected, then uses runOnUiThread to run a Level21FocusNext
 * with the same view and choice index.
 */
package com.renlavex.raz_tv.activity_country;

import android.widget.ImageView;

class Level21DelayedFocus implements Runnable {
	private final long delayMillis;
	private final ImageView view;
	private final int choiceIndex;
	final LevelAmerica2_1Activity activity;

	Level21DelayedFocus(LevelAmerica2_1Activity activity, long paramLong, ImageView imgView, int index) {
		this.activity = activity;
		this.delayMillis = paramLong;
		this.view = imgView;
		this.choiceIndex = index;
	}

	public void run() {
		try {
			Thread.sleep(this.delayMillis);
			activity.bubbleSelected = false;
			activity.runOnUiThread(new Level21FocusNext(this,view, this.choiceIndex));
		} catch (InterruptedException e) {
			// An interrupt skips both the flag reset and the focus step.
			e.printStackTrace();
		}
	}
}
