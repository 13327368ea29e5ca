/*
 * Fetches the profile from the server and reconciles server and local level values in
 * onPostExecute. It then syncs coins and resends the island total through LevelManager.
 * doInBackground first stores the local selected level in manager.selectedLevel so the branches
 * can compare against it. A null or error_code reply changes nothing.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;
import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class LevelSyncTask extends AsyncTask<Object, Void, BabyInfo> {
	private final Context context;
	final LevelManager manager;

	@Override
	protected BabyInfo doInBackground(Object params[]) {

		manager.selectedLevel = new BaseCommon().getSelectLevel(context);
		String s = RazApi.getProfile(context);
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
		if (babyinfo != null)
			if (babyinfo.islandLevel > 0) {
				int i = babyinfo.islandLevel;
				if (i != manager.minLevelRequired) {
					CommonSharePreferences.addNetAndLocalIslandLevel(context, babyinfo.islandLevel);
					if (babyinfo.coin > 0 || CommonSharePreferences.getHaveHttpAllCoin(context))
						manager.syncCoin(context, CommonSharePreferences.getAddCoin(context), false);
					else
						manager.syncCoin(context, CommonSharePreferences.getMyJinbi(context), true);
					// after the coin sync, as below: CoinFetchTask then sees the coins already sent
					manager.loadData(context);

				}
			} else if (babyinfo.level >= manager.selectedLevel) {
				CommonSharePreferences.addNetLevelAndIslandLevel(context, babyinfo.level);
				new BaseCommon().spSelectLevel(context, babyinfo.level);
				if (babyinfo.coin > 0 || CommonSharePreferences.getHaveHttpAllCoin(context))
					manager.syncCoin(context, CommonSharePreferences.getAddCoin(context), false);
				else
					manager.syncCoin(context, CommonSharePreferences.getMyJinbi(context), true);

				manager.loadData(context);
			} else if (babyinfo.level < manager.selectedLevel) {
				CommonSharePreferences.addNetLevelAndIslandLevel(context, manager.selectedLevel);
				manager.loadData(context);
			}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	LevelSyncTask(LevelManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
}
