/*
 * Waits 500 ms. On the first run it only increments the activity's retryCount; on later runs it
 * waits another 500 ms and sends message 0 to the activity's handler.
 */
package com.renlavex.raz_tv.activity_pay;

class ReadyWaiter implements Runnable {

	final LetvPayActivity activity;

	ReadyWaiter(LetvPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);

			if (activity.retryCount == 0) {

				activity.retryCount++;

			} else {

				Thread.sleep(500);
				activity.handler.sendMessage(activity.handler.obtainMessage(0));
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
