/*
 * Owns the two level values shared with the coin tasks and starts those tasks. syncLevelProgress
 * runs LevelSyncTask, which can chain syncCoin and loadData.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;

import com.renlavex.raz_tv.utils.MyToast;

public class LevelManager {
	public int selectedLevel;
	/**
	 * Written by CoinFetchTask on its background thread. LevelSyncTask compares it with the server
	 * island level.
	 */
	public int minLevelRequired;

	public LevelManager() {
		minLevelRequired = 0;
		selectedLevel = minLevelRequired;
	}

	public LevelManager(int selectedLevel, int minLevelRequired) {
		this.selectedLevel = selectedLevel;
		this.minLevelRequired = minLevelRequired;
	}

	final void syncCoin(Context context, int coinAmount, boolean syncTotal) {
		new PurchaseSyncTask(this, context, coinAmount, syncTotal).execute();
	}

	final void loadData(Context context) {
		new CoinFetchTask(this, context).execute();
	}

	public void syncLevelOnline(Context mContext) {
		// With no connection only a toast is shown. Otherwise BuyInfo.getBuyInfo runs on a new
		// plain thread rather than an AsyncTask.
		if (!new MyToast().hasInternetConnection(mContext)) {
			new MyToast().showTextToast(mContext, "网络异常，请先检查网络是否连接");
			return;
		} else {
			new Thread(new PurchaseQueryRunnable(this, mContext)).start();
			return;
		}
	}

	public void syncLevelProgress(Context context) {
		new LevelSyncTask(this, context).execute();
	}

}
