/*
 * Sends the locally stored island total to the server off the main thread and, if the reply
 * parses, syncs coins through the owning LevelManager. doInBackground also stores that total in
 * manager.minLevelRequired, which LevelSyncTask later compares with the server's island level.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;
import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class CoinFetchTask extends AsyncTask<Object, Void, BabyInfo> {
	private final Context context;
	final LevelManager manager;

	@Override
	protected BabyInfo doInBackground(Object params[]) {
		
		// The local island total (as IslandLevelSyncTask sends it), as a decimal string: 3 becomes "3".
		manager.minLevelRequired = CommonSharePreferences.getIslandAllLevel(context);
		String s = RazApi.saveLevel(context, (new StringBuilder(String.valueOf(manager.minLevelRequired))).toString(), true);
		Object result = null;
		// A null reply, or one that contains error_code, leaves result null, and onPostExecute
		// then does nothing.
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
		// The else belongs to the inner if. When server coins are above 0 or the flag is already
		// set, only the getAddCoin amount is sent. Otherwise the full getMyJinbi total is sent
		// with syncTotal true.
		if (babyinfo != null)
			if (babyinfo.coin > 0 || CommonSharePreferences.getHaveHttpAllCoin(context))
				manager.syncCoin(context, CommonSharePreferences.getAddCoin(context), false);
			else
				manager.syncCoin(context, CommonSharePreferences.getMyJinbi(context), true);
	}

	CoinFetchTask(LevelManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
}
