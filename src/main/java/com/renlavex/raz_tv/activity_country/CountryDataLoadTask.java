/*
 * Saves the cached country level through an AsyncTask. doInBackground hands off to loadCountryData
 * on a worker thread, which reads the level from CacheSp, sends it through RazApi.saveGameStates
 * and stores a good reply with ProgressParser.saveCountryLevel. onPostExecute then passes the
 * String result to handleLoadResult on the UI thread, which may log a CountryFinished stats event.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonUtil;

class CountryDataLoadTask extends AsyncTask {

	final CountryPassOverActivity activity;

	CountryDataLoadTask(CountryPassOverActivity activity1) {
		super();
		activity = activity1;
	}

	protected String loadCountryData(Object aobj[]) {
        String response = null;
		activity.countryLabel = (new CacheSp()).spGetCountryLevel(activity.context22);
		if (activity.countryLabel != null && !activity.countryLabel.equals(""))
            response = RazApi.saveGameStates(activity.context22, activity.countryLabel);
		// Any of three cases ends as null and so suppresses the stats event: an empty or null
		// level (no call is made), a null reply, or a reply containing "error_code".
		if (response != null && !response.contains("error_code"))
		{
			ProgressParser.saveCountryLevel(activity.context22, response);
		} else
		{
			response = null;
		}
		return response;
	}

	protected void handleLoadResult(String s) {
		super.onPostExecute(s);
		// Logs only after a successful save, for a non-negative countryIndex that CommonUtil
		// reports as completed, and never on a repeat play.
		if (s != null && activity.countryIndex >= 0 && 
			CommonUtil.isCompleted(activity.context22, activity.countryIndex) && 
			!activity.repeatPlay) {
            StatsHelper.trackGamePlay(activity.context22, "CountryFinished", activity.countryName);
        }	
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return loadCountryData(aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleLoadResult((String)obj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
