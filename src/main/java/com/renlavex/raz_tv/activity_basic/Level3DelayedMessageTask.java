/*
 * Blocks its thread for a delay chosen by comparing value with the activity's checkpoints. It then
 * posts message 8 with value to the activity's handler; an interrupt skips the post.
 */
package com.renlavex.raz_tv.activity_basic;

	class Level3DelayedMessageTask implements Runnable {
		final Level3Handler handler;
		private final int value;

		Level3DelayedMessageTask(Level3Handler handler, int value) {
			this.handler = handler;
			this.value = value;
		}

		@Override
		public void run() {
			try {
				// The first match wins: checkpoints[0] waits 2500 ms, [1] waits 6000, [2] and [3]
				// wait 7000, and any other value waits 3000.
				if (value == handler.activity.checkpoints[0]) {
					Thread.sleep(2500);
				} else if (value == handler.activity.checkpoints[1]) {
					Thread.sleep(6000);
				} else if (value == handler.activity.checkpoints[2]) {
					Thread.sleep(7000);
				} else if (value == handler.activity.checkpoints[3]) {
					Thread.sleep(7000);
				} else {
					Thread.sleep(3000);
				}
				handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(8,
						Integer.valueOf(value)));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
