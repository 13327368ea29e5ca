/*
 * Registers the loginOpenid account for the current platform on a worker thread and posts the raw
 * response as message 5 for the handler to parse.
 */
package com.renlavex.raz_tv.activity_pay;

class LetvLoginRegisterTask implements Runnable {
    final LetvLoginActivity activity;

    LetvLoginRegisterTask(LetvLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {		
		String ragisterResult = activity.accessToken.registerLetv(
				activity.context, activity.platform, activity.loginOpenid, true);
		activity.handler.sendMessage(activity.handler.obtainMessage(
                5, ragisterResult));

	}

}
