/*
 * Makes all four choice buttons sparkle.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

class Europe10ButtonCheckRunnable implements Runnable {
	private final LevelEurope1_0Activity activity;

	Europe10ButtonCheckRunnable(LevelEurope1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The cue sound 2 plays only when all four choice buttons are still visible. If any of
		// them has been hidden, only the sparkle runs.
		if (activity.choiceButtonOne.getVisibility() == View.VISIBLE && activity.choiceButtonTwo.getVisibility() == View.VISIBLE && activity.choiceButtonThree.getVisibility() == View.VISIBLE
				&& activity.choiceButtonFour.getVisibility() == View.VISIBLE) {
			activity.playSound(2);
		}
		activity.sparkle(activity.choiceButtonOne);
		activity.sparkle(activity.choiceButtonTwo);
		activity.sparkle(activity.choiceButtonThree);
		activity.sparkle(activity.choiceButtonFour);
	}
}
