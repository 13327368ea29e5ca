/*
 * Calls setupRound on the handler's activity; it is posted 400 ms after a question segment ends.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia1_1StepRunnable implements Runnable {
	final LevelAsia1_1Handler owner;

	LevelAsia1_1StepRunnable(LevelAsia1_1Handler handler) {
		this.owner = handler;
	}

	public void run() {
		this.owner.activity.setupRound();
	}
}
