package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.coin.LevelManager;

class LetvLoginCacheTask implements Runnable {
    final LetvLoginActivity activity;

    LetvLoginCacheTask(LetvLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {
		new LevelManager().syncLevelOnline(activity.context);
		activity.handler.sendMessage(activity.handler
				.obtainMessage(6));

	}
}
