/*
 * Sends three handler messages in a row, each after its own delayMillis pause.
 */
package com.renlavex.raz_tv.activity_country;

class AmericaTripleMessageSender implements Runnable {
	final LevelAmerica5_2Activity activity;
	private final long delayMillis;
	private final int baseWhat;

	AmericaTripleMessageSender(LevelAmerica5_2Activity activity, long delayMillis, int baseWhat) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.baseWhat = baseWhat;
	}

	@Override
	public void run() {
		try {
			// Example: with baseWhat 12 and delayMillis 800, codes 12, 13 and 14 arrive at about
			// 800, 1600 and 2400 ms. An interrupt during any sleep drops the rest.
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(baseWhat));
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(baseWhat + 1));
			Thread.sleep(delayMillis);
			activity.handler.sendMessage(activity.handler.obtainMessage(baseWhat + 2));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
