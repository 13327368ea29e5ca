/*
 * Pulls book data from the server off the main thread and merges it locally. When the merge
 * reports not finished, it goes on to upload through CoinSync.createCoin.
 */
package com.renlavex.raz_tv.coin;

import android.content.Context;
import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;

class CoinLoadTask extends AsyncTask<Object, Void, String> {
	private final Context context;
	final CoinSync coinSync;

	@Override
	protected String doInBackground(Object params[]) {
		String s = RazApi.loadBook(context);
		// syncBookLevels' result is written to the shared isFinish flag on the background thread
		// and read back on the main thread in onPostExecute. An error reply leaves the flag
		// untouched.
		if (s == null || s.contains("error_code"))
			s = null;
		else
			coinSync.isFinish = ProgressParser.syncBookLevels(context, s);
		return s;
	}

	CoinLoadTask(CoinSync coinSync, Context context) {
		this.coinSync = coinSync;
		this.context = context;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		if (s != null && coinSync.isFinish == false)
			coinSync.createCoin(context);
	}
}
