/*
 * Fetches the user's profile off the UI thread and, back on the UI thread, hands a coin result to
 * the owning CountryPassOverActivity. doInBackground returns a parsed BabyInfo only when the
 * response is non-null and does not contain "error_code". When the parsed error code is "401", it
 * posts message 401 to the activity's handler instead. onPostExecute does nothing with a null
 * result, so a failed fetch submits nothing.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class CountryPassOverCoinTask extends AsyncTask<Object, Object, BabyInfo> {

	final CountryPassOverActivity activity;

	CountryPassOverCoinTask(CountryPassOverActivity a) {
		this.activity = a;
	}

	@Override
	protected BabyInfo doInBackground(Object... params) {
		String res = RazApi.getProfile(activity.context);
		if (res != null && !res.contains("error_code")) {
			BabyInfo babyInfo = new ProgressParser().parseBabyInfo(activity.context,
					res);
			return babyInfo;
		}
		if (res != null
				&& new ProgressParser().getErrorCode(activity.context, res)
						.equals("401")) {
			activity.handler.sendMessage(activity.handler
					.obtainMessage(401));
		}
		return null;
	}

	@Override
	protected void onPostExecute(BabyInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			// A fetched coin count of zero or below, with getHaveHttpAllCoin false, submits the
			// stored jinbi value with true. Any other case submits the stored add-coin value plus
			// activity.coin with false, so 5 stored and 10 on the activity submits 15.
			if (result.coin <= 0 && !CommonSharePreferences.getHaveHttpAllCoin(activity.context)) {
				activity.submitResult(
						CommonSharePreferences.getMyJinbi(activity.context),
						true);
			} else {
				activity.submitResult(
						CommonSharePreferences.getAddCoin(activity.context)
								+ activity.coin, false);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
