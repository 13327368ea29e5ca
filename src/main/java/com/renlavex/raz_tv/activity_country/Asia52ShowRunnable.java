/*
 * Reveals the level's buttons on the UI thread.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Asia52ShowRunnable implements Runnable {
	private final Asia52DelayedShowRunnable sleepTask;

	Asia52ShowRunnable(Asia52DelayedShowRunnable sleepTask) {
		this.sleepTask = sleepTask;
	}

	@Override
	public void run() {
		// firstShow makes the reveal happen only once, although a new thread is started each time
		// segment 3 loops.
		if (sleepTask.handler.activity.firstShow) {
			sleepTask.handler.activity.firstShow = false;
			sleepTask.handler.activity.showButtons();
			sleepTask.handler.activity.promptView.setVisibility(View.VISIBLE);
			// The progress counter starts at 0 / 3.
			sleepTask.handler.activity.progressText.setText(0 + " / " + 3);
			// Only in the first round does the reveal also play sound 0 and move focus to the
			// choice button.
			if (sleepTask.handler.activity.roundIndex == 0) {
				sleepTask.handler.activity.playSound(0);
				CommonUtil.setBtnFocus(sleepTask.handler.activity.choiceButton);
			}

		}
	}
}
