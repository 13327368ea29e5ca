package com.renlavex.raz_tv.activity_country;

class Europe5_1DelayedFlagSetTask implements Runnable {
	final LevelEurope5_1Activity context;

	Europe5_1DelayedFlagSetTask(LevelEurope5_1Activity context) {
		this.context = context;
	}

	/**
	 * Reopens answering after 500 ms. An interrupt leaves answerEnable unchanged.
	 */
	public void run() {
		try {
			Thread.sleep(500);
			context.answerEnable = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
