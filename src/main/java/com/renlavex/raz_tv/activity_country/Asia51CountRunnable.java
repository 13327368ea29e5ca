/*
 * Runs on the UI thread after Asia51DelayedCountRunnable's pause, showing the answer buttons and
 * the prompt view.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

class Asia51CountRunnable implements Runnable {
	private final Asia51DelayedCountRunnable sleepTask;

	Asia51CountRunnable(Asia51DelayedCountRunnable sleepTask) {
		this.sleepTask = sleepTask;
	}

	@Override
	public void run() {
		sleepTask.handler.activity.showButtons();
		// When exactly eight answers have been counted, the progress text restarts at 0 / 8.
		if (sleepTask.handler.activity.answerCount == 8) {
			sleepTask.handler.activity.progressText.setText("0" + " / " + 8);
		}

		sleepTask.handler.activity.promptView.setVisibility(View.VISIBLE);
	}
}
