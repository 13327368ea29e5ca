/*
 * Creates a default baby profile on a worker thread and posts the boolean outcome as message 1;
 * the handler caches the user data only when it is true.
 */
package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.base.Baby;

class BfLoginCreateBabyTask implements Runnable {
    final BfLoginActivity activity;

    BfLoginCreateBabyTask(BfLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {
		boolean isCreateBabySuccess = new Baby(activity.context).createBaby(
				activity.context, "", "1", "");

		activity.handler.sendMessage(activity.handler.obtainMessage(
                1, isCreateBabySuccess));
	}
}
