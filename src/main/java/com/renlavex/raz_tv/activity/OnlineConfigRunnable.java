/*
 * Worker-thread wrapper that fetches online configuration parameters through OnlineConfigParams
 * with WelcomeActivity's context; nothing is handed back to the caller.
 */
package com.renlavex.raz_tv.activity;

import com.renlavex.raz_tv.base.OnlineConfigParams;

class OnlineConfigRunnable implements Runnable {
	final WelcomeActivity activity;

	OnlineConfigRunnable(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	public void run() {
		new OnlineConfigParams().getOnlineConfig(activity.context6);
	}
}
