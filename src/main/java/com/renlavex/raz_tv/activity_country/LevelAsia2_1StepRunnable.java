/*
 * Shows the current question through the handler's activity; message 2 posts it 400 ms after a
 * question segment below index 38.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia2_1StepRunnable implements Runnable {

	final LevelAsia2_1Handler owner;

	LevelAsia2_1StepRunnable(LevelAsia2_1Handler handler) {
		this.owner = handler;
	}

	public void run() {
		this.owner.activity.showQuestion();
	}
}
