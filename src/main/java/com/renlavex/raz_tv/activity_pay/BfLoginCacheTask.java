package com.renlavex.raz_tv.activity_pay;

import com.renlavex.raz_tv.coin.LevelManager;

class BfLoginCacheTask implements Runnable {
    final BfLoginActivity activity;

    BfLoginCacheTask(BfLoginActivity activity) {
        this.activity = activity;
    }

	public void run() {
		new LevelManager().syncLevelOnline(activity.context);
		activity.handler.sendMessage(activity.handler
				.obtainMessage(6));

	}
}
