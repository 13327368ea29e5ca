/*
 * On message 0, which BuyInfoRunnable posts after loading buy info, reloads purchase state and
 * then lock state unless Tools.isBaofeng() is true; other codes are ignored.
 */
package com.renlavex.raz_tv.activity;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.Tools;

class IslandHandler extends Handler {
	final SelctedIslandActivity activity;

	IslandHandler(SelctedIslandActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 0:
		}
		if (!Tools.isBaofeng()) {
			this.activity.loadPurchaseState();
			this.activity.updateLockState();
			return;
		}
		
	}
}
