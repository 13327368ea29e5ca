/*
 * Fetches the baby list on a worker thread and posts the result to the activity's handler as
 * message 4, where a null list leads to creating a baby profile.
 */
package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.base.Baby;

class BfLoginBabyListTask implements Runnable {
    final BfLoginActivity activity;

    BfLoginBabyListTask(BfLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {
		Baby b = new Baby(activity.context).getBabyList(activity.context);
		activity.handler.sendMessage(activity.handler.obtainMessage(
                4, b));
	}
}
