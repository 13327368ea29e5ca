/*
 * Runs on a worker thread to fetch purchase info, then sends message 0 to the screen's handler,
 * which calls refreshData on that handler's thread.
 */
package com.renlavex.raz_tv.activity_advanced;

import com.renlavex.raz_tv.base.BuyInfo;

class BuyInfoLoader implements Runnable {

	final CountrySelActivity activity;

	BuyInfoLoader(CountrySelActivity countrySelActivity) {
		activity = countrySelActivity;
	}

	@Override
	public void run() {
		new BuyInfo().getBuyInfo(activity.context9);
		activity.handler.sendMessage(activity.handler.obtainMessage(0));
	}
}
