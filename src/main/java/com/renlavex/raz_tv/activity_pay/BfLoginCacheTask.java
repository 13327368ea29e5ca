/*
 * Last worker step of login: it syncs the level online when a connection is present, then posts
 * message 6 in both cases, so the handler finishes login even when offline.
 */
package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.coin.LevelManager;
import com.renlavex.raz_tv.utils.MyToast;

class BfLoginCacheTask implements Runnable {
    final BfLoginActivity activity;

    BfLoginCacheTask(BfLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {
		// 离线时的提示由主线程的 onLoginSuccess 给出 (Toast 不能在工作线程显示)
		if (new MyToast().hasInternetConnection(activity.context))
			new LevelManager().syncLevelOnline(activity.context);
		activity.handler.sendMessage(activity.handler
				.obtainMessage(6));

	}
}
