/*
 * Registers the account for the current platform and uid on a worker thread and posts the raw
 * response string as message 5 for the handler to parse.
 */
package com.renlavex.raz_tv.activity_pay;

class BfLoginRegisterTask implements Runnable {
    final BfLoginActivity activity;

    BfLoginRegisterTask(BfLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {		
		String ragisterResult = activity.accessToken.registerLetv(
				activity.context, activity.platform, activity.uid, true);
		activity.handler.sendMessage(activity.handler.obtainMessage(
                5, ragisterResult));

	}

}
