/*
 * Exchanges the third-party token for the app's access token data off the main thread and posts
 * the returned string as message 3. The handler treats an empty result as success and "404" as a
 * need to register.
 */
package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.base.AccessToken;

class BfLoginTokenTask implements Runnable {
    final BfLoginActivity activity;

    /**
     * Token handed in at construction, so each login attempt needs a new task instance.
     */
    private final String thirdToken;

    BfLoginTokenTask(BfLoginActivity activity, String thirdToken) {
        this.activity = activity;
        this.thirdToken = thirdToken;
    }

	public void run() {
		String result = new AccessToken().getThirdAccessTokenData(
				activity.context, thirdToken, activity.platform);
		activity.handler.sendMessage(activity.handler.obtainMessage(
                3, result));
	}
}
