/*
 * Refreshes the user token on a background thread and posts the returned string to
 * WelcomeActivity's handler as message 1, with the string as obj.
 */
package com.renlavex.raz_tv.activity;

import com.renlavex.raz_tv.base.User;

class TokenRefreshRunnable implements Runnable {
	final WelcomeActivity activity;

	TokenRefreshRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String str = new User(this.activity.context6).tokenRefresh(this.activity.context6);
		this.activity.handler.sendMessage(this.activity.handler
				.obtainMessage(1, str));
	}
}
