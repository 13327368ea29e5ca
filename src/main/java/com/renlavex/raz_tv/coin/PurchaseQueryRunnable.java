/*
 * Runnable that LevelManager.syncLevelOnline starts on a new thread to call BuyInfo.getBuyInfo
 * with the stored context.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;

import com.renlavex.raz_tv.base.BuyInfo;

class PurchaseQueryRunnable implements Runnable {
	private final Context context;
	final LevelManager manager;

	PurchaseQueryRunnable(LevelManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		new BuyInfo().getBuyInfo(context);
	}
}
