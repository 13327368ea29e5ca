/*
 * Runnable that sends message 0 to the game-selection screen's handler, so the work runs on that
 * handler's thread.
 */
package com.renlavex.raz_tv.activity_advanced;

class DelayedMessageRunnable implements Runnable {
	final CountryGameSelActivity activity;

	DelayedMessageRunnable(CountryGameSelActivity countryGameSelActivity) {
		activity = countryGameSelActivity;
	}

	@Override
	public void run() {
		activity.handler.sendMessage(activity.handler.obtainMessage(0));
	}
}
