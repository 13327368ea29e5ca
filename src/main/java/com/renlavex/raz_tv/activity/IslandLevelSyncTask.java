/*
 * Uploads the locally stored total island level in the background: doInBackground reads it, stores
 * it in WelcomeActivity.islandLevelCount and sends it with RazApi.saveLevel, then parses the reply
 * into a BabyInfo. onPostExecute makes no use of the parsed result.
 */
package com.renlavex.raz_tv.activity;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class IslandLevelSyncTask extends AsyncTask<Object, Object, BabyInfo> {
	final WelcomeActivity activity;

	IslandLevelSyncTask(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected BabyInfo doInBackground(Object... params) {
		// LevelSyncTask later compares the server island level with this field to decide whether
		// to store and upload again.
		activity.islandLevelCount = CommonSharePreferences.getIslandAllLevel(activity.context6);
		String result = RazApi.saveLevel(activity.context6, activity.islandLevelCount + "", true);
		BabyInfo info = null;
		if (result != null && !result.contains("error_code")) {
			info = new BabyInfo();

			info = new com.renlavex.raz_tv.parser.ProgressParser()
					.parseBabyInfo(activity.context6, result);
		}
		return info;
	}

	@Override
	protected void onPostExecute(BabyInfo result) {
		super.onPostExecute(result);
	}
}
