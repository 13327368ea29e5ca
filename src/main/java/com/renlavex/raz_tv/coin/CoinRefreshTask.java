/*
 * Uploads the locally built book-level JSON and merges the server's reply back into local data.
 * The returned string is not used by onPostExecute.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;
import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;

class CoinRefreshTask extends AsyncTask<Object, Void, String> {
	private final Context context;
	final CoinSync coinSync;

	@Override
	protected String doInBackground(Object params[]) {
		String s;
		String json = ProgressParser.buildBookLevelsJson(context);
		// A null or empty JSON skips the request, so s stays null and no merge happens.
		if (json == null || json.equals(""))
			s = null;
		else
			s = RazApi.saveBook(context, json);
		if (s == null || s.contains("error_code"))
			s = null;
		else
			ProgressParser.syncBookLevels(context, s);
		return s;
	}

	CoinRefreshTask(CoinSync coinSync, Context context) {
		this.coinSync = coinSync;
		this.context = context;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
	}
}
