/*
 * After a 500 ms sleep, sends message 8 to the activity handler. Running it on the main thread
 * would freeze the screen for that half second.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaDelayedMessageSender implements Runnable {
	final LevelAmerica5_2Activity activity;

	AmericaDelayedMessageSender(LevelAmerica5_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
