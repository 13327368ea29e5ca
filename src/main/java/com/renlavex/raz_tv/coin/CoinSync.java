/*
 * Holds the isFinish flag that CoinLoadTask sets from the server merge. It is read to decide
 * whether checkCoins goes on to createCoin.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;

public class CoinSync {
	/**
	 * Defaults to true, so only a false value set after a successful load triggers the upload.
	 */
	boolean isFinish = true;

	public CoinSync() {
		isFinish = true;
	}

	public CoinSync(boolean isFinish) {
		this.isFinish = isFinish;
	}

	/**
	 * 上传本地数据并同步服务器返回的结果
	 */
	final void createCoin(Context context) {
		new CoinRefreshTask(this, context).execute();
	}

	/**
	 * 拉取服务器数据,未同步完成时再上传本地数据
	 */
	public void checkCoins(Context context) {
		new CoinLoadTask(this, context).execute();
	}
}
