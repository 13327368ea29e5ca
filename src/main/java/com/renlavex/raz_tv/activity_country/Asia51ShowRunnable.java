/*
 * UI-thread step posted by Asia51DelayedShowRunnable that shows the answer buttons and the prompt
 * view together.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

class Asia51ShowRunnable implements Runnable {
	private final Asia51DelayedShowRunnable sleepTask;

	Asia51ShowRunnable(Asia51DelayedShowRunnable sleepTask) {
		this.sleepTask = sleepTask;
	}

	@Override
	public void run() {
		sleepTask.handler.activity.showButtons();
		sleepTask.handler.activity.promptView.setVisibility(View.VISIBLE);
	}
}
