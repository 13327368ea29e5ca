/*
 * After one second, reports the result to LevelAsia32Handler. When isAccept is true it sends
 * message 4, which seeks to the next segment; otherwise it sends message 5, which shows the hint
 * again, clears processing and locked, and focuses the replay button.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia32DelayedResultTask implements Runnable {
		final LevelAsia3_2Activity activity;
		private final boolean isAccept;

		LevelAsia32DelayedResultTask(LevelAsia3_2Activity levelAsia3_2Activity, boolean isAccept) {
			activity = levelAsia3_2Activity;
			this.isAccept = isAccept;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1000);
				if (isAccept) {
					activity.handler.sendMessage(activity.handler.obtainMessage(4));
				} else {
					activity.handler.sendMessage(activity.handler.obtainMessage(5));
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
