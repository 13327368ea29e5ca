package com.renlavex.raz_tv.activity_read;

import com.renlavex.raz_tv.base.BuyInfo;

class PurchasesListRunnable implements Runnable {
	final LibraryLevelAAActivity activity;

	PurchasesListRunnable(LibraryLevelAAActivity activity) {
		this.activity = activity;
	}

	/**
	 * The purchase list is fetched on this thread; message 0 then reloads the buy flags and the
	 * grid on the handler's thread.
	 */
	public void run() {
		new BuyInfo().getBuyInfo(this.activity.context);
		this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0));
	}
}
