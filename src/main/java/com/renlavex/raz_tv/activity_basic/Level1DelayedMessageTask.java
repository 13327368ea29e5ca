package com.renlavex.raz_tv.activity_basic;

class Level1DelayedMessageTask implements Runnable {
	final Level1_1Activity activity;
	private final long delayMillis;

	Level1DelayedMessageTask(Level1_1Activity activity, long delayMillis) {
		this.activity = activity;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			// index is read after the sleep, so the message carries the index current when
			// it fires.
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1, Integer.valueOf(activity.index)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
