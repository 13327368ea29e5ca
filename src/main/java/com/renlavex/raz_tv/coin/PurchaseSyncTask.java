/*
 * Sends a coin amount to the server with RazApi.modifyCoin and, on success, updates the local
 * values that decide what the next sync sends. Callers pass the getMyJinbi total with syncTotal
 * true until the flag is set, and after that the getAddCoin value with false.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;
import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class PurchaseSyncTask extends AsyncTask<Object, Void, BabyInfo> {
	private final Context context;
	private final int coinAmount;
	private final boolean syncTotal;
	final LevelManager manager;

	@Override
	protected BabyInfo doInBackground(Object params[]) {
		String s = RazApi.modifyCoin(context, coinAmount);
		Object result = null;
		if (s != null && !s.contains("error_code")) {
			BabyInfo babyinfo = new BabyInfo();
			ProgressParser progressparser = new ProgressParser();
			babyinfo = progressparser.parseBabyInfo(context, s);
			result = babyinfo;
		}
		return ((BabyInfo) (result));
	}

	@Override
	protected void onPostExecute(BabyInfo babyinfo) {
		super.onPostExecute(babyinfo);
		// On a null result nothing is reset, so the same amount is sent again next time. After
		// success the add-coin value becomes 0. Example: total 120 is sent once, then later only
		// getAddCoin amounts are sent.
		if (babyinfo != null)
			if (syncTotal)
				CommonSharePreferences.setHaveHttpAllCoin(context, true);
			else
				CommonSharePreferences.setAddCoin(context, 0);
	}

	PurchaseSyncTask(LevelManager manager, Context context, int coinAmount, boolean syncTotal) {
		this.manager = manager;
		this.context = context;
		this.coinAmount = coinAmount;
		this.syncTotal = syncTotal;
	}
}
