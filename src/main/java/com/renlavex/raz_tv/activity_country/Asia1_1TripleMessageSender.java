/*
 * Posts baseWhat, baseWhat + 1 and baseWhat + 2 to the activity handler. Each post waits one more
 * delayMillis pause.
 */
package com.renlavex.raz_tv.activity_country;

class Asia1_1TripleMessageSender implements Runnable {
	final LevelAsia1_1Activity activity;
	private final long delayMillis;
	private final int baseWhat;

	Asia1_1TripleMessageSender(LevelAsia1_1Activity activity, long delayMillis, int baseWhat) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.baseWhat = baseWhat;
	}

	@Override
	public void run() {
		try {
			// For example, baseWhat 12 with 500 ms gives 12 at about 500 ms, 13 at 1000 and 14 at
			// 1500. An interrupt stops the sequence where it is.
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
