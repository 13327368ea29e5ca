/*
 * Trades the third-party token for access token data off the main thread and posts the string as
 * message 3. The handler reads an empty result as success and "404" as "register first".
 */
package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.base.AccessToken;

class LetvLoginTokenTask implements Runnable {
    final LetvLoginActivity activity;

    private final String thirdToken;

    LetvLoginTokenTask(LetvLoginActivity activity, String thirdToken) {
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
