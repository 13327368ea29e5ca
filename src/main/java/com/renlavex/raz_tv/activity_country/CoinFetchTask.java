/*
 * Sends a coin change to the server off the main thread and, when it succeeds, updates one of two
 * local coin preferences. doInBackground passes the call to requestInBackground, which calls
 * RazApi.modifyCoin and parses the reply into a BabyInfo. If the reply is null or contains
 * "error_code", the result is null. onPostExecute hands the result to handleResult, which writes
 * the all-coins flag when allFlag is set and otherwise resets the added-coin count to 0.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class CoinFetchTask extends AsyncTask {
	CoinFetchTask(CountryPassOverActivity countrypassoveractivity, int i, boolean flag) {
		super();
		activity = countrypassoveractivity;
		coinValue = i;
		allFlag = flag;
	}

	protected BabyInfo requestInBackground(Object... params) {
		String s = RazApi.modifyCoin(activity.context, coinValue);
		BabyInfo babyinfo = null;
		if (s != null) {
			boolean flag = s.contains("error_code");
			babyinfo = null;
			if (!flag) {
				babyinfo = new ProgressParser().parseBabyInfo(activity.context, s);
			}
		}
		return babyinfo;
	}

	protected void handleResult(BabyInfo babyinfo) {
		super.onPostExecute(babyinfo);
		// A null result leaves both preferences untouched.
		if (babyinfo != null) {
			if (allFlag) {
				CommonSharePreferences.setHaveHttpAllCoin(activity.context, true);
			} else {
				CommonSharePreferences.setAddCoin(activity.context, 0);
			}
		}
	}

	protected Object doInBackground(Object[] params) {
		return requestInBackground(params);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onPostExecute(Object obj) {
		handleResult((BabyInfo) obj);
	}

	final CountryPassOverActivity activity;
	private final int coinValue;
	private final boolean allFlag;
}
