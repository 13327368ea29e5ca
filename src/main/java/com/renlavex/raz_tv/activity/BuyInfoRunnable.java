/*
 * Fetches buy info on a worker thread with the selected-island activity's context, then posts
 * message 0 to that activity's handler.
 */
package com.renlavex.raz_tv.activity;

import com.renlavex.raz_tv.base.BuyInfo;

class BuyInfoRunnable implements Runnable {
	final SelctedIslandActivity activity;

	BuyInfoRunnable(SelctedIslandActivity activity) {
		this.activity = activity;
	}

	public void run() {
		new BuyInfo().getBuyInfo(this.activity.context4);
		this.activity.handler.sendMessage(this.activity.handler
				.obtainMessage(0));
	}
}
