/*
 * Fetches the user profile in the background, then reconciles server and local progress on the UI
 * thread. doInBackground records the locally selected level and parses the profile, and
 * onPostExecute stores the level that should win and calls syncIslandLevel to push it back.
 */
package com.renlavex.raz_tv.activity;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class LevelSyncTask extends AsyncTask<Object, Object, BabyInfo> {
	final WelcomeActivity activity;

	LevelSyncTask(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected BabyInfo doInBackground(Object... params) {
		// Written on the worker thread and read in onPostExecute, which AsyncTask makes visible
		// there.
		activity.selectedLevel = new BaseCommon().getSelectLevel(activity.context6);
		System.out.println("------ doInBackground level :" + activity.selectedLevel);
		BabyInfo info = null;
		String result = RazApi.getProfile(activity.context6);
		// A null reply, or one containing error_code, yields null, and onPostExecute then changes
		// nothing.
		if (result != null && !result.contains("error_code")) {
			info = new BabyInfo();

			info = new ProgressParser().parseBabyInfo(activity.context6, result);
		}
		return info;
	}

	@Override
	protected void onPostExecute(BabyInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			if (result.islandLevel > 0) {
				if (result.islandLevel != activity.islandLevelCount) {
					CommonSharePreferences.addNetAndLocalIslandLevel(activity.context6, result.islandLevel);
					activity.syncIslandLevel();
				}
			} else {
				// With no server island level, the higher level wins: for local 3 and server 5,
				// level 5 is stored and selected; for local 5 and server 3, local level 5 is
				// stored.
				if (result.level >= activity.selectedLevel) {
					CommonSharePreferences.addNetLevelAndIslandLevel(activity.context6, result.level);
					new BaseCommon().spSelectLevel(activity.context6, result.level); // 更新选关
					activity.syncIslandLevel();
				} else if (result.level < activity.selectedLevel) {
					CommonSharePreferences.addNetLevelAndIslandLevel(activity.context6, activity.selectedLevel);
					activity.syncIslandLevel();
				}
			}
			if (result.level > activity.selectedLevel) {
				new BaseCommon().spSelectLevel(activity.context6, result.level);
			} else if (result.level < activity.selectedLevel) {
				activity.syncIslandLevel();
			}
		}
	}
}
