/*
 * Sends three handler codes spaced delayMs apart: base, then base + 1, then base + 3 if flipCount
 * is odd or base + 2 if it is even. When matchCount equals matchTotal at that moment, the last gap
 * doubles. With delayMs 500, the codes go out at 500, 1000, and 1500 or 2000 ms.
 */
package com.renlavex.raz_tv.activity_country;

class Level12MessageSequenceRunnable implements Runnable {
	Level12MessageSequenceRunnable(LevelAmerica1_2Activity levelAmerica1_2Activity, long l, int i) {
		activity = levelAmerica1_2Activity;
		delayMs = l;
		base = i;
	}

	public void run() {
		try {
			Thread.sleep(delayMs);
			activity.handler.sendMessage(activity.handler.obtainMessage(base));
			Thread.sleep(delayMs);
			activity.handler.sendMessage(activity.handler.obtainMessage(base + 1));
			if (activity.matchCount == activity.matchTotal)
				Thread.sleep(delayMs);
			Thread.sleep(delayMs);
			if (activity.flipCount % 2 > 0)
				activity.handler.sendMessage(activity.handler.obtainMessage(base + 3));
			else
				activity.handler.sendMessage(activity.handler.obtainMessage(base + 2));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_2Activity activity;
	private final long delayMs;
	private final int base;
}
